package unnamed;

import org.json.JSONObject;

/**
 * Launch and wallpaper reports; each goes to {@link EventTracker} (log + Sensors SDK).
 */
public final class StatisticsHelper {
    private StatisticsHelper() {
    }

    public static void trackEvent(String event) {
        EventTracker.send(event);
    }

    /** A screen shown. */
    public static void recordScreen(String screen) {
        EventTracker.send(screen);
    }

    /** An event with property key/value pairs. */
    public static void recordEvent(String event, String... keyValues) {
        EventTracker.send(event, keyValues);
    }

    public static void reportEventWithData(String event, JSONObject data) {
        EventTracker.getInstance().track(event, data);
    }
}
