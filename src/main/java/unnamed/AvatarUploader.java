/*
 * Sends a file's bytes by HTTP PUT to the configured server host, with the key and token as
 * request headers, and reports the status code to a CompletionHandler. The work blocks the
 * caller's thread, and the handler is called once whether the upload succeeded, failed or was
 * skipped for an empty host.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** Uploads an avatar file under a key with an upload token, to the app's server host (path hidden). */
public class AvatarUploader {

    public interface CompletionHandler {
        void complete(String key, ResponseInfo info, String response);
    }

    public static class ResponseInfo {
        public final int statusCode;

        public ResponseInfo(int statusCode) {
            this.statusCode = statusCode;
        }

        public boolean isSuccessful() {
            // Only HTTP 200 counts as success, so other 2xx codes such as 201 or 204 report a
            // failure.
            return statusCode == 200;
        }
    }

    /** Runs on the calling thread; the handler hears the outcome. */
    public void upload(File file, String key, String token, CompletionHandler handler, Object options) {
        // Stays -1 when the host is empty or any step throws, so isSuccessful is then false.
        int status = -1;
        String host = SettingManager.getSetting().getServerHost();
        if (!TextUtils.isEmpty(host)) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(host + StringDecoder.decode("")).openConnection();
                conn.setRequestMethod("PUT");
                conn.setDoOutput(true);
                conn.setRequestProperty("X-Key", key);
                conn.setRequestProperty("X-Token", token);
                try {
                    try (OutputStream out = conn.getOutputStream()) {
                        // Reads the whole file into memory, and the stream closes before
                        // getResponseCode waits for the reply.
                        out.write(Files.readAllBytes(file.toPath()));
                    }
                    status = conn.getResponseCode();
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The response body is never read, so handlers always receive null as the third argument.
        handler.complete(key, new ResponseInfo(status), null);
    }
}
