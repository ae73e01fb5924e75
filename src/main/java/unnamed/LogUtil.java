/*
 * Writes debug log lines and skips null or empty messages, so nothing blank is logged.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

}
