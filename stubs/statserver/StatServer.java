// Stand-in for the ad SDK's stats server (its host and route are hidden): takes the SDK's event uploads (a JSON post
// whose "data" holds "events", each with "event", "time" and "properties"), keeps up to 10,000 of them in memory and
// answers with how many it holds; GET with a file name serves that file from the folder given to it (an advertised
// app's APK), 404 when it has none. Listens on 127.0.0.1 at an ephemeral port; tests start it and set the SDK's host.
package statserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatServer implements AutoCloseable {
    public static final int MAX_EVENTS = 10_000;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final List<JSONObject> events = new ArrayList<>();
    private final File files;

    /** files: the folder whose files GET serves (may be null) */
    public StatServer(File files) throws IOException {
        this.files = files;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 16);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                String name = new File(ex.getRequestURI().getPath()).getName();
                File f = files != null && !name.isEmpty() ? new File(files, name) : null;
                if (f == null || !f.isFile()) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, f.length());
                try (OutputStream out = ex.getResponseBody()) {
                    Files.copy(f.toPath(), out);
                }
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0 && body.size() < (1 << 20); ) {
                    body.write(buf, 0, n);
                }
            }
            JSONArray got = new JSONObject(body.toString("UTF-8")).getJSONObject("data").getJSONArray("events");
            int held;
            synchronized (this) {
                for (int i = 0; i < got.length() && events.size() < MAX_EVENTS; i++) {
                    events.add(got.getJSONObject(i));
                }
                held = events.size();
            }
            byte[] answer = new JSONObject().put("code", 0).put("received", held).toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        } catch (Exception e) {
            ex.sendResponseHeaders(400, -1);
        } finally {
            ex.close();
        }
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }
}
