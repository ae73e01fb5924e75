package unnamed;

import android.util.Log;

/**
 * Log lines of the app's start-up and request layer.
 */
public final class EventLogger {

    private static final String TAG = "EventLogger";

    private EventLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logWithTrack(String tag, String message) {
        Log.i(tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(message));
    }
}
