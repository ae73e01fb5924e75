// Stand-in for the maker's speed-test server (its host is hidden in the app): a small HTTP server on 127.0.0.1 at an
// ephemeral port. HEAD answers the ping, GET serves a bounded run of bytes to download, POST takes an upload and
// answers with the number of bytes it read. For runs on this machine only: tests start it and put its address in the
// setting cleaner.speedtest.url.
package speedtest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class SpeedTestServer implements AutoCloseable {
    /** bytes one GET serves */
    public static final int DOWNLOAD_SIZE = 4 * 1024 * 1024;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(8);
    private final byte[] block = new byte[64 * 1024];
    public final AtomicLong pings = new AtomicLong();
    public final AtomicLong bytesServed = new AtomicLong();
    public final AtomicLong bytesReceived = new AtomicLong();

    public SpeedTestServer() throws IOException {
        new Random().nextBytes(block);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 16);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            if ("HEAD".equals(method)) {
                pings.incrementAndGet();
                exchange.sendResponseHeaders(200, -1);
            } else if ("GET".equals(method)) {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, DOWNLOAD_SIZE);
                try (OutputStream out = exchange.getResponseBody()) {
                    for (int sent = 0; sent < DOWNLOAD_SIZE; sent += block.length) {
                        int n = Math.min(block.length, DOWNLOAD_SIZE - sent);
                        out.write(block, 0, n);
                        bytesServed.addAndGet(n);
                    }
                }
            } else if ("POST".equals(method)) {
                long read = 0;
                byte[] buffer = new byte[64 * 1024];
                try (InputStream in = exchange.getRequestBody()) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        read += n;
                    }
                }
                bytesReceived.addAndGet(read);
                byte[] body = String.valueOf(read).getBytes(StandardCharsets.US_ASCII);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(405, -1);
            }
        } catch (IOException e) {
            // the client hung up (the test stops at its deadline)
        } finally {
            exchange.close();
        }
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }
}
