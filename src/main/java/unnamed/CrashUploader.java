/*
 * Builds a form-encoded body from every property and POSTs it with 10-second connect and read
 * timeouts. Any reply outside 2xx is thrown as an IOException, and the connection is closed on
 * every path.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Properties;

/** Posts a crash report's fields, form-encoded, to the report address. */
public final class CrashUploader {

    public static void upload(Properties properties, URL url) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<Object, Object> e : properties.entrySet()) {
            // Adds an ampersand only between pairs. Properties iterate in hash order, so the field
            // order is not fixed.
            if (body.length() > 0) body.append('&');
            // Keys and values are encoded in UTF-8, e.g. the value a b&c goes out as a+b%26c.
            body.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // setDoOutput makes HttpURLConnection send a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The stream is closed before getResponseCode reads the reply.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) throw new IOException("crash upload: HTTP " + code);
        } finally {
            conn.disconnect();
        }
    }
}
