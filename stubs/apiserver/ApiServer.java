// Stand-in for the ad SDK's API servers (config, log, ad and pay hosts; hosts and paths are hidden, so every call of
// the SDK's API layer comes to one address). Each call must be signed: its URL ends with the time in milliseconds it
// was signed at, and more than 5 minutes off the server's clock is refused with code 401. The body is JSON, or the
// SDK's transport encoding of it (Base64), answered in kind. It keeps up to `capacity` calls and answers each with
// {"": {"received": n}} (the data key is hidden, so empty); with its store full it answers the server error code 507.
// Plain sockets: the SDK sends a header whose (hidden) name is empty, which com.sun.net.httpserver refuses.
// Listens on 127.0.0.1 at an ephemeral port; tests start it and put its address in the SDK's host setting.
package apiserver;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer implements AutoCloseable {
    public static final int CODE_BAD_SIGNATURE = 401;
    public static final int CODE_FULL = 507;
    private static final long SIGNATURE_WINDOW_MS = 5 * 60_000;
    private static final int MAX_BODY = 64 * 1024;
    private static final Pattern SIGNED_AT = Pattern.compile("(\\d{13})$");

    /** a call the server took: its path, headers (names in lower case) and body */
    public static class Call {
        public final String path;
        public final Map<String, String> headers;
        public final JSONObject body;

        Call(String path, Map<String, String> headers, JSONObject body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    private final ServerSocket socket;
    private final int capacity;
    private final List<Call> calls = new ArrayList<>();

    public ApiServer(int capacity) throws IOException {
        this.capacity = capacity;
        socket = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "api-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                s.setSoTimeout(5_000);
                handle(s);
            } catch (Exception ignored) {
                // the next call
            }
        }
    }

    private void handle(Socket s) throws Exception {
        InputStream in = new BufferedInputStream(s.getInputStream());
        String[] requestLine = readLine(in).split(" ");
        Map<String, String> headers = new HashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon >= 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
        }
        int length = Math.min(Integer.parseInt(headers.getOrDefault("content-length", "0")), MAX_BODY);
        byte[] body = new byte[length];
        for (int n = 0, r; n < length && (r = in.read(body, n, length - n)) > 0; n += r) {
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        boolean encoded = !text.startsWith("{");
        int status = 200;
        Object answer;
        try {
            JSONObject json = new JSONObject(encoded ? new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8) : text);
            answer = answer(new Call(requestLine[1], headers, json));
        } catch (Exception e) {
            status = 400;
            answer = 400;
        }
        String out = new JSONObject().put("", answer).toString();
        byte[] bytes = (encoded ? Base64.getEncoder().encodeToString(out.getBytes(StandardCharsets.UTF_8)) : out).getBytes(StandardCharsets.UTF_8);
        OutputStream o = s.getOutputStream();
        o.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Bad Request") + "\r\nContent-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        o.write(bytes);
        o.flush();
    }

    private synchronized Object answer(Call call) throws Exception {
        Matcher signed = SIGNED_AT.matcher(call.path);
        if (!signed.find() || Math.abs(System.currentTimeMillis() - Long.parseLong(signed.group(1))) > SIGNATURE_WINDOW_MS) {
            return CODE_BAD_SIGNATURE;
        }
        if (calls.size() >= capacity) {
            return CODE_FULL;
        }
        calls.add(call);
        return new JSONObject().put("received", calls.size());
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r' && line.size() < 8192) {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
