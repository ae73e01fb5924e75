/*
 * Writes ad-stats diagnostics to Logcat at error level under the tag "U_ROI_AdStats". Each shorter
 * overload pads the next argument with an empty string and delegates down to logFour, so every
 * message has the same shape: class tag, "#", method name with "()", then four space-separated
 * values. logFour and logException print only while AdStatsDebug.isEnabled() is true. The nested
 * AdStatsErrorLog prints regardless of that switch.
 */
package unnamed;

import android.util.Log;

public class AdStatsLog {

    /**
     * Example: logOne("A", "b", 1) logs "A# b(), 1   " with three trailing spaces, because the
     * three padding values are empty.
     */
    public static void logOne(String classTag, String methodName, Object message) {
        logTwo(classTag, methodName, message, "");
    }

    public static void logTwo(String classTag, String methodName, Object message, Object message1) {
        logThree(classTag, methodName, message, message1, "");
    }

    public static void logThree(String classTag, String methodName, Object message, Object message1, Object message2) {
        logFour(classTag, methodName, message, message1, message2, "");
    }

    public static void logFour(String classTag, String methodName, Object message, Object message1, Object message2, Object message3) {
        if (AdStatsDebug.isEnabled()) {
            Log.e("U_ROI_AdStats", classTag + "# " + methodName + "(), " + message + " " + message1 + " " + message2 + " " + message3);
        }
    }

    /**
     * Uses plain spaces instead of "#" and "()", and passes the throwable to Log.e so its stack
     * trace is printed too.
     */
    public static void logException(String classTag, String methodName, Object message, Throwable t) {
        if (AdStatsDebug.isEnabled()) {
            Log.e("U_ROI_AdStats", classTag + " " + methodName + " " + message, t);
        }
    }

    /**
     * 打印错误log
     */
    public static class AdStatsErrorLog {

        public static void logWith3Args(String classTag, String methodName, Object message, Object message1, Object message2) {
            logWith4Args(classTag, methodName, message, message1, message2, "");
        }

        public static void logWith4Args(String classTag, String methodName, Object message, Object message1, Object message2, Object message3) {
            Log.e("U_ROI_AdStats", classTag + "# " + methodName + "(), " + message + " " + message1 + " " + message2 + " " + message3);
        }

        public static void logException(String classTag, String methodName, Object message, Throwable t) {
            Log.e("U_ROI_AdStats", classTag + " " + methodName + " " + message, t);
        }
    }
}
