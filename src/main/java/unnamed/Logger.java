/*
 * Routes log messages to an installed LogHandler, or to android.util.Log only when the app is
 * debuggable and no handler is set.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.annotation.NonNull;

public class Logger {
    public static LogHandler logger;
    public static boolean debuggable;
    /**
     * The first character of "5030090" is '5', which is at least '4', so the constant is 15029689.
     */
    public static final int VERSION_CODE = String.valueOf(5030090).charAt(0) >= '4' ? 15029689 : 5030090;

    public static void init(Context context, @NonNull LogHandler logger) {
        try {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable e) {
            // If the application info cannot be read, the app is treated as debuggable, so
            // fallback logging stays on.
            debuggable = true;
        }

        Logger.logger = logger;
    }

    public static void log(String msg, Throwable thr) {
        if (logger != null) {
            logger.log(msg, thr);
        } else if (debuggable) {
            Log.d("AppLog", msg, thr);
        }
    }
}
