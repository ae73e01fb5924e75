// Stand-in for the app's home-config server (its host and paths are hidden; every call of the app's request layer
// comes to one address as a JSON POST). From its own tables it answers:
// - a body carrying a module id (under the app's hidden, so empty, module-id key): the modules of that modular page
//   (none for an unknown id);
// - any other body: the home page data, the tool grid (waterfallFlowList, entries that an app store's review must not
//   see flagged checkMarket) and an empty header list.
// Answers carry the data under the app's (hidden, so empty) data key. Bodies over 64 KiB are refused with 413.
// Listens on 127.0.0.1 at an ephemeral port; tests start it and put its address in the app's server_host setting.
package homeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeServer implements AutoCloseable {
    private static final int MAX_BODY = 64 * 1024;
    private static final String KEY = "";

    /** tool grid: type (the app's task types), title, flagged for review */
    static final Object[][] TOOLS = {
            {1, "Cool down", false}, {2, "Power saving", false}, {3, "App manager", false},
            {4, "Duplicate photos", false}, {5, "Game boost", true}, {7, "WeChat clean", false}};
    /** modular pages: module id, then its modules' titles */
    static final Object[][] PAGES = {
            {0, new String[]{"Junk clean", "Phone boost", "Virus scan"}},
            {115, new String[]{"Cool down", "Power saving"}}};

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public HomeServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 16);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** the address to put in the app's server_host setting */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readBody(exchange.getRequestBody());
            if (body == null) {
                send(exchange, 413, new JSONObject());
                return;
            }
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JSONObject request = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            Object data = request.has(KEY) ? modules(request.optInt(KEY, -1)) : homeData();
            send(exchange, 200, new JSONObject().put(KEY, data));
        } catch (Exception e) {
            send(exchange, 400, new JSONObject());
        }
    }

    static JSONArray modules(int modularId) throws Exception {
        JSONArray list = new JSONArray();
        for (Object[] page : PAGES) {
            if ((int) page[0] == modularId) {
                String[] titles = (String[]) page[1];
                for (int i = 0; i < titles.length; i++) {
                    list.put(new JSONObject().put("id", modularId * 100 + i + 1).put("title", titles[i]));
                }
            }
        }
        return list;
    }

    static JSONObject homeData() throws Exception {
        JSONArray grid = new JSONArray();
        for (Object[] tool : TOOLS) {
            grid.put(new JSONObject().put("type", tool[0]).put("title", tool[1]).put("img", "").put("action", "")
                    .put("checkMarket", tool[2]));
        }
        return new JSONObject().put("waterfallFlowList", grid).put("headerList", new JSONArray()).put("unlockSafe", false);
    }

    private static byte[] readBody(InputStream in) throws IOException {
        byte[] all = in.readNBytes(MAX_BODY + 1);
        return all.length > MAX_BODY ? null : all;
    }

    private static void send(HttpExchange exchange, int code, JSONObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }
}
