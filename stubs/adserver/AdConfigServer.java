// Stand-in for the ad SDK's config server (its host is hidden): answers a position config request (a JSON post whose
// "data" names "adPositionId") with that position's config from positions.json beside this file, naming the stand-in
// networks, and another config request ("data" names "config": global...) with the entry "@<config>";
// an unknown one gets 404. Listens on 127.0.0.1 at an ephemeral port.
package adserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdConfigServer implements AutoCloseable {
    private final HttpServer server;
    private final JSONObject positions;

    public AdConfigServer(Path dataFile) throws Exception {
        positions = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            JSONObject answer = null;
            try {
                JSONObject data = new JSONObject(read(exchange.getRequestBody())).getJSONObject("data");
                String id = data.has("config") ? "@" + data.getString("config") : data.optString("adPositionId");
                answer = positions.optJSONObject(id);
            } catch (Exception ignored) {
            }
            byte[] body = (answer != null ? answer.toString() : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(answer != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, Math.min(n, 1 << 20));
        }
        return out.toString("UTF-8");
    }

    /** The host to set in the SDK's request layer. */
    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
