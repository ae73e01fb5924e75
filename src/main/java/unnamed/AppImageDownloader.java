/*
 * Resolves an address string to an open InputStream by its URI scheme. http and https go through
 * HttpURLConnection with 20-second connect and read timeouts. content goes through the
 * ContentResolver, and any other scheme is opened as a file. The caller owns the returned stream
 * and has to close it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens an image by address: http(s) over HttpURLConnection, content:// through the ContentResolver,
 * file:// or a plain path from the file system.
 */
public class AppImageDownloader {

    private static final int TIMEOUT_MILLIS = 20000;

    private final boolean followRedirects;
    private final Context context;

    public AppImageDownloader(boolean followRedirects, Context context) {
        this.followRedirects = followRedirects;
        // Only the application context is kept, so an Activity passed in is not held by this
        // object.
        this.context = context.getApplicationContext();
    }

    public InputStream getStream(String uri) throws IOException {
        String scheme = Uri.parse(uri).getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setInstanceFollowRedirects(followRedirects);
            int code = connection.getResponseCode();
            // Any status other than 200 disconnects and throws, including a 3xx response when
            // redirects are not followed.
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            return connection.getInputStream();
        }
        if ("content".equals(scheme)) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
            if (in == null) {
                throw new IOException("no content for " + uri);
            }
            return in;
        }
        return new FileInputStream("file".equals(scheme) ? Uri.parse(uri).getPath() : uri);
    }
}
