// Stand-in for the app's account server (its host and paths are hidden; every call of the app's request layer comes
// to one address as a JSON POST). It keeps accounts in memory (at most 1,000):
// - a WeChat sign-in (a body with "code" or "openId" and no known "accessToken") finds or opens the account of that
//   WeChat user (the user's id is derived from the authorisation code when no openId is sent) and gives it a new token;
// - the same with a known "accessToken" binds the WeChat user to that account;
// - "unbindWeixin" with a known token unbinds WeChat;
// - a known "accessToken" alone answers that account's info;
// anything else is refused with 401. Answers carry the data under the app's (hidden, so empty) data key.
// Listens on 127.0.0.1 at an ephemeral port; tests start it and put its address in the app's server_host setting.
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccountServer implements AutoCloseable {
    public static final int MAX_ACCOUNTS = 1000;
    private static final int MAX_BODY = 64 * 1024;

    public static class Account {
        public final String userId;
        public String openId;
        public String accessToken;
        public String weixinName;
        public String headImgUrl;
        public boolean bindWeixinFlag;

        Account(String userId) {
            this.userId = userId;
        }

        JSONObject toJson() throws Exception {
            return new JSONObject().put("userId", userId).put("accessToken", accessToken).put("weixinName", weixinName)
                    .put("headImgUrl", headImgUrl == null ? "" : headImgUrl).put("bindWeixinFlag", bindWeixinFlag);
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, Account> byOpenId = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private int nextId = 10001;

    public AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 16);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized int accountCount() {
        return byToken.size();
    }

    public synchronized Account accountOfToken(String token) {
        return byToken.get(token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 401;
        String answer = "{}";
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                JSONObject body = new JSONObject(read(exchange.getRequestBody()));
                JSONObject data = answer(body);
                if (data != null) {
                    status = 200;
                    answer = new JSONObject().put("", data).toString();
                }
            } else {
                status = 405;
            }
        } catch (Exception e) {
            status = 400;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(JSONObject body) throws Exception {
        Account known = byToken.get(body.optString("accessToken"));
        String openId = body.optString("openId");
        if (openId.isEmpty() && !body.optString("code").isEmpty()) {
            openId = "o" + hex(MessageDigest.getInstance("SHA-256").digest(body.getString("code").getBytes(StandardCharsets.UTF_8))).substring(0, 24);
        }
        if (!openId.isEmpty()) {
            Account account = known != null ? known : byOpenId.get(openId);
            if (account == null) {
                if (byToken.size() >= MAX_ACCOUNTS) {
                    return null;
                }
                account = new Account(String.valueOf(nextId++));
            }
            if (account.openId != null && !account.openId.equals(openId)) {
                byOpenId.remove(account.openId);
            }
            account.openId = openId;
            account.bindWeixinFlag = true;
            String nick = body.optString("nickName");
            account.weixinName = nick.isEmpty() ? (account.weixinName != null ? account.weixinName : "WeChat user " + account.userId) : nick;
            if (!body.optString("headImgUrl").isEmpty()) {
                account.headImgUrl = body.optString("headImgUrl");
            }
            byOpenId.put(openId, account);
            if (known == null) {
                byToken.remove(account.accessToken);
                account.accessToken = UUID.randomUUID().toString();
                byToken.put(account.accessToken, account);
            }
            return account.toJson();
        }
        if (known == null) {
            return null;
        }
        if (body.optBoolean("unbindWeixin")) {
            byOpenId.remove(known.openId);
            known.openId = null;
            known.bindWeixinFlag = false;
            return known.toJson().put("", true);
        }
        return known.toJson();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (out.size() > MAX_BODY) {
                throw new IOException("body too large");
            }
        }
        return out.toString("UTF-8");
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }
}
