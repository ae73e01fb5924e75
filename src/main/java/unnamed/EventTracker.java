/*
 * Forwards named analytics events, each with a JSON property object, to logcat and then to the
 * Sensors SDK. An event is dropped first when its name is empty or tracking is switched off. The
 * on/off switch and a set of cached keys live in the "event_tracker" SharedPreferences. The
 * product tag is a static field set by init and added to each event's properties. Static helpers
 * build flat string properties from key/value pairs and route them through the single instance's
 * track.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's event sink: every report goes to the log and to the Sensors SDK (which queues it once the ad SDK
 * has started Sensors). Tracking can be switched off (privacy); the switch is kept in SharedPreferences.
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";
    private static final String PREFS = "event_tracker";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_CACHE_KEYS = "cache_keys";
    private static final String KEY_PRODUCT = "product";

    private static final EventTracker INSTANCE = new EventTracker();
    /**
     * Shared by every caller through the static helpers; it stays empty until init runs, and while
     * it is empty no product property is added.
     */
    private static String product = "";

    private EventTracker() {
    }

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Sets the product tag sent with every event. */
    public static void init(String productTag) {
        product = productTag == null ? "" : productTag;
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored: every getInstance and forApplication overload returns the same
     * instance.
     */
    public static EventTracker getInstance(Context context) {
        return INSTANCE;
    }

    public static EventTracker forApplication(Context context) {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        sp().edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public boolean isEnabled() {
        // Defaults to true, so tracking stays on until setEnabled(false) has been stored.
        return sp().getBoolean(KEY_ENABLED, true);
    }

    /** Keeps the keys of the ad sources that were set up. */
    public void cacheKeys(List<String> keys) {
        // Copying into a HashSet drops duplicate keys; a null list makes the HashSet constructor
        // throw NullPointerException.
        sp().edit().putStringSet(KEY_CACHE_KEYS, new HashSet<>(keys)).apply();
    }

    public void track(String event, JSONObject properties) {
        // A null or empty event name, or the switch being off, drops the event before anything is
        // logged or sent.
        if (TextUtils.isEmpty(event) || !isEnabled()) {
            return;
        }
        // The caller's own JSONObject is used, not copied, so the product key added below also
        // shows up in the caller's object.
        JSONObject props = properties == null ? new JSONObject() : properties;
        try {
            // A product value the caller already set is kept.
            if (!TextUtils.isEmpty(product) && !props.has(KEY_PRODUCT)) {
                props.put(KEY_PRODUCT, product);
            }
        } catch (JSONException ignored) {
        }
        Log.i(TAG, event + " " + props);
        try {
            SensorsDataAPI.sharedInstance().track(event, props);
        } catch (RuntimeException e) {
            Log.w(TAG, "sensors track failed: " + event, e);
        }
    }

    public void trackEvent(String event, Map<String, String> params) {
        // A null map becomes null properties, which track replaces with an empty object.
        track(event, params == null ? null : new JSONObject(params));
    }

    static JSONObject props(String... keyValues) {
        JSONObject json = new JSONObject();
        // Takes keys and values in pairs, and an odd trailing key is skipped: props("a","1","b")
        // gives {"a":"1"}. Putting a null value removes the key in org.json, so a null value
        // leaves that property out.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            try {
                json.put(keyValues[i], keyValues[i + 1]);
            } catch (JSONException ignored) {
            }
        }
        return json;
    }

    static void send(String event, String... keyValues) {
        INSTANCE.track(event, props(keyValues));
    }

    public static void trackEvent(String event, String value, String extra) {
        send(event, "value", value, "extra", extra);
    }

    public static void trackStartup(boolean first) {
        send("app_startup", "is_first", String.valueOf(first));
    }

    public static void trackSimple(String event) {
        send(event);
    }

    public static void trackWithValue(String event, String value) {
        send(event, "value", value);
    }

    public static void trackPull(String event) {
        send(event, "pull_up", "true");
    }
}
