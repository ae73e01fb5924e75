/*
 * Static wrappers over android.util.Log for crash handling, each with its own format.
 */
package unnamed;

import android.util.Log;

/** CrashHandler's log lines; the third argument of info/warn is the object that logs. */
public final class CrashLogger {

    public static void debug(String tag, String msg) {
        // String.valueOf keeps a null message from reaching Log as null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg, Object source) {
        // The source is joined through its toString, so a null source prints as null.
        Log.i(tag, source + ": " + msg);
    }

    public static void warn(String tag, String msg, Object source) {
        Log.w(tag, source + ": " + msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logThrowable(Throwable t) {
        // Writes the whole stack trace as one error entry under the CrashLogger tag.
        Log.e("CrashLogger", Log.getStackTraceString(t));
    }
}
