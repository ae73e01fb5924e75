/*
 * Every public method funnels into send, which turns alternating keys and values into a JSON
 * object and tracks it under the event name. The public names differ only in which fixed keys they
 * add.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports the ad placements' and start flow's events to the analytics SDK: an event name with key/value pairs. */
public class AdPlacementRouter {

    /**
     * Reads keyValues as key, value, key, value, and drops a trailing key that has no value, so
     * ("a","1","b") gives {"a":"1"}. A JSONException stops the loop, but the event is still
     * tracked with the pairs put so far.
     */
    private static void send(String event, String... keyValues) {
        JSONObject props = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                props.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        // The event is tracked even when no pair was added, as with logAction's empty object.
        SensorsDataAPI.sharedInstance().track(event, props);
    }

    public static void track(String event, String... keyValues) {
        send(event, keyValues);
    }

    public static void trackWithParams(String event, String key, String value) {
        send(event, key, value);
    }

    public static void log(String event, String... keyValues) {
        send(event, keyValues);
    }

    public static void logAction(String event) {
        send(event);
    }

    public static void logEvent(String event, String... keyValues) {
        send(event, keyValues);
    }

    public static void record(String event, String key, String value) {
        send(event, key, value);
    }

    public static void recordPlacement(String event, String key, String value) {
        send(event, key, value);
    }

    public static void reportEvent(String event, String key, String value) {
        send(event, key, value);
    }

    public static void recordAdState(String event, String state) {
        send(event, "state", state);
    }

    public static void reportState(String event, String state) {
        send(event, "state", state);
    }

    public static void recordFrom(String event, String from) {
        send(event, "from", from);
    }

    public static void reportShow(String event, String from) {
        send(event, "from", from);
    }

    /**
     * Adds three pairs in fixed order: element, action and from.
     */
    public static void openPlacement(String event, String element, String action, String from) {
        send(event, "element", element, "action", action, "from", from);
    }

    public static void reportClick(String event, String element, String action, String from) {
        send(event, "element", element, "action", action, "from", from);
    }
}
