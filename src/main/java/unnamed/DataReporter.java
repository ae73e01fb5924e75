/*
 * Thin layer over EventTracker and Log. reportFlag and its aliases record, track and
 * report(String, boolean) send the event with a flag parameter as text. The other methods send
 * status, value, or value plus extra pairs, and reportEvent and reportInactive send the bare
 * event.
 */
package unnamed;

import android.util.Log;

/**
 * Launch-flow and SDK start-up reports: flags and values go to {@link EventTracker}, log lines to the log.
 */
public final class DataReporter {

    private static final String TAG = "DataReporter";

    private DataReporter() {
    }

    /** Logs, as the SDK starts, whether tracking is switched on. */
    public static void init() {
        Log.i(TAG, "tracking enabled: " + EventTracker.getInstance().isEnabled());
    }

    public static void log(String tag, String message) {
        // A null tag falls back to DataReporter, and a null message is logged as the text null.
        Log.i(tag == null ? TAG : tag, String.valueOf(message));
    }

    public static void reportFlag(String event, boolean flag) {
        // The flag is sent as the string true or false.
        EventTracker.send(event, "flag", String.valueOf(flag));
    }

    public static void record(String event, boolean flag) {
        reportFlag(event, flag);
    }

    public static void track(String event, boolean flag) {
        reportFlag(event, flag);
    }

    public static void report(String event, boolean flag) {
        reportFlag(event, flag);
    }

    /**
     * The argument order differs from the boolean overload: status comes first, then the event.
     */
    public static void track(String status, String event) {
        EventTracker.send(event, "status", status);
    }

    public static void report(String event, String value, String extra) {
        EventTracker.send(event, "value", value, "extra", extra);
    }

    public static void reportValue(String event, String value) {
        EventTracker.send(event, "value", value);
    }

    public static void reportEvent(String event) {
        EventTracker.send(event);
    }

    public static void reportInactive() {
        EventTracker.send("sdk_inactive");
    }
}
