package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Text as URL-safe Base64, for signatures carried in request heads. */
public class ContentEncoder {

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
