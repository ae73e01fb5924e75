// Stand-in for the maker's own ad server (Mustang; its host is hidden) and the server its advertised apps download from.
// GET ad?positionId=P answers the ad of P from ads.json beside this file (404 for none), a plan's bare download file name
// made into this server's files/ address; GET show and click take the SDK's reports (up to 1,000 kept); GET files/NAME
// serves NAME from the folder given (404 when absent), from the offset a "Range: bytes=N-" asks for (206), at most
// bytesPerSecond (a slow link). Listens on 127.0.0.1 at an ephemeral port; tests start it and set MustangSdk's host.
package mustangserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MustangServer implements AutoCloseable {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final JSONObject ads;
    private final File files;
    private final int bytesPerSecond;
    private final List<String> requests = new ArrayList<>();

    public MustangServer(File files, int bytesPerSecond) throws Exception {
        this.files = files;
        this.bytesPerSecond = bytesPerSecond;
        ads = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/mustangserver/ads.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 16);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The requests taken, each as its path and query, and for files its Range header ("files/a.apk bytes=10-"). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String query = ex.getRequestURI().getQuery();
            String range = ex.getRequestHeaders().getFirst("Range");
            synchronized (this) {
                if (requests.size() < 1000) {
                    requests.add(path + (query != null ? "?" + query : "") + (range != null ? " " + range : ""));
                }
            }
            if (path.startsWith("files/")) {
                serveFile(ex, new File(files, new File(path).getName()), range);
            } else if (path.equals("ad")) {
                String position = query != null ? query.replaceAll(".*positionId=([^&]*).*", "$1") : "";
                JSONObject ad = ads.optJSONObject(position);
                if (ad == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                ad = new JSONObject(ad.toString());
                JSONObject info = ad.getJSONObject("plan").optJSONObject("commonAdDownloadInfo");
                if (info != null && !info.optString("downloadUrl").contains("/")) {
                    info.put("downloadUrl", url() + "files/" + info.optString("downloadUrl"));
                }
                send(ex, ad.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("show") || path.equals("click")) {
                send(ex, "{}".getBytes(StandardCharsets.UTF_8));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (Exception e) {
            ex.sendResponseHeaders(400, -1);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange ex, File file, String range) throws IOException, InterruptedException {
        if (!file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        long from = range != null && range.matches("bytes=\\d+-") ? Long.parseLong(range.replaceAll("\\D", "")) : 0;
        if (from >= file.length()) {
            from = 0;
        }
        long length = file.length() - from;
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length() - 1) + "/" + file.length());
        }
        ex.sendResponseHeaders(from > 0 ? 206 : 200, length);
        byte[] chunk = new byte[Math.max(1, bytesPerSecond / 20)];
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
                out.flush();
                Thread.sleep(50);
            }
        }
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }
}
