/*
 * Gives the app's many report call sites one place to send analytics events. Most public methods
 * turn their arguments into alternating key and value strings and pass them, with the event name,
 * through send to EventTracker.send. The JSONObject overloads go to the tracker instance's track
 * method instead, and the launch and pull-up reports use EventTracker's own static methods. Apart
 * from events, it registers Sensors super properties and keeps the report source in private
 * SharedPreferences. It also holds one random track id, made when the class first loads.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen and feature event reports; each goes to {@link EventTracker}. The report source and the track id
 * of this run are kept here.
 */
public final class ReportHelper {

    /**
     * setSource saves the source under this preferences file and key, and getDefaultSource reads
     * it back from them, so both must name the same pair.
     */
    private static final String PREFS = "report_helper";
    private static final String KEY_SOURCE = "source";
    /**
     * The UUID is made once, when the class loads, so every getTrackId call in one process run
     * returns the same id and a new run gets a new one.
     */
    private static final String TRACK_ID = UUID.randomUUID().toString();

    private ReportHelper() {
    }

    /**
     * All the string reports go out through here, with keyValues alternating key and value. For
     * example, reportWithSource(e, v, s) passes value, v, source, s; how the pairs are read is up
     * to EventTracker.send.
     */
    private static void send(String event, String... keyValues) {
        EventTracker.send(event, keyValues);
    }

    /**
     * JSON properties skip send and go whole to the tracker instance's track method; track,
     * reportJson and reportResult(String, JSONObject) all forward here.
     */
    public static void trackEvent(String event, JSONObject properties) {
        EventTracker.getInstance().track(event, properties);
    }

    public static void trackEvent(String event) {
        send(event);
    }

    public static void trackEvent(String event, String value) {
        send(event, "value", value);
    }

    public static void trackEvent(String event, String value, String extra) {
        send(event, "value", value, "extra", extra);
    }

    public static void track(String event, JSONObject properties) {
        trackEvent(event, properties);
    }

    public static void track(String event, String value) {
        send(event, "value", value);
    }

    public static void report(String event) {
        send(event);
    }

    public static void report(String event, String value) {
        send(event, "value", value);
    }

    public static void report(String event, String before, String after, String title) {
        send(event, "before", before, "after", after, "title", title);
    }

    public static void reportJson(String event, JSONObject properties) {
        trackEvent(event, properties);
    }

    public static void reportResult(String event, JSONObject properties) {
        trackEvent(event, properties);
    }

    /**
     * The event name is fixed, and the boolean is sent as the string true or false, next to the
     * message.
     */
    public static void reportResult(boolean success, String message) {
        send("app_start_result", "success", String.valueOf(success), "message", message);
    }

    public static void reportEvent(String event) {
        send(event);
    }

    public static void reportEvent(String event, String value) {
        send(event, "value", value);
    }

    /**
     * Sends three pairs, value, extra and extra2; reportValue forwards here with the same
     * arguments in the same order.
     */
    public static void reportEvent(String event, String value, String extra, String extra2) {
        send(event, "value", value, "extra", extra, "extra2", extra2);
    }

    public static void reportValue(String event, String value, String extra, String extra2) {
        reportEvent(event, value, extra, extra2);
    }

    public static void reportEventWithValue(String event, String value) {
        send(event, "value", value);
    }

    public static void reportEventWithPage(String event, String value, String page) {
        send(event, "value", value, "page", page);
    }

    public static void reportWithParams(String event, String value, String message) {
        send(event, "value", value, "message", message);
    }

    public static void reportWithSource(String event, String value, String source) {
        send(event, "value", value, "source", source);
    }

    public static void trackWithSource(String event, String value, String source) {
        reportWithSource(event, value, source);
    }

    public static void trackSource(String event, String source) {
        send(event, "source", source);
    }

    public static void reportClick(String event) {
        send(event);
    }

    public static void reportClick(String event, String value, String extra) {
        send(event, "value", value, "extra", extra);
    }

    public static void reportSingleEvent(String event) {
        send(event);
    }

    public static void reportDetailEvent(String event, String value, String type) {
        send(event, "value", value, "type", type);
    }

    public static void reportSummaryEvent(String event, String value, String type) {
        send(event, "value", value, "type", type);
    }

    public static void reportMarkEvent(String event, String value, String type) {
        send(event, "value", value, "type", type);
    }

    public static void reportResultEvent(String event, String value, String page, String extra) {
        send(event, "value", value, "page", page, "extra", extra);
    }

    public static void reportFinishEvent(String event) {
        send(event);
    }

    public static void reportDestroyEvent(String event, String type, String extra, long duration) {
        send(event, "type", type, "extra", extra, "duration", String.valueOf(duration));
    }

    /**
     * The long duration is sent as its decimal string. For example, reportVirusScan(e, home, ok,
     * 1500) sends page home, result ok and duration 1500, all as strings.
     */
    public static void reportVirusScan(String event, String fromPage, String result, long duration) {
        send(event, "page", fromPage, "result", result, "duration", String.valueOf(duration));
    }

    public static void reportOpen(String event) {
        send(event);
    }

    public static void reportEntry(String event) {
        send(event);
    }

    public static void reportShow(String event) {
        send(event);
    }

    public static void reportScanStart(String event, String value) {
        send(event, "value", value);
    }

    public static void reportNavigate(String event) {
        send(event);
    }

    public static void reportPageShow(String event) {
        send(event);
    }

    public static void reportAction(String event) {
        send(event);
    }

    public static void reportActionWithTitle(String event, String title) {
        send(event, "title", title);
    }

    /**
     * Uses the fixed event home_item_click with the title as its only pair, unlike
     * reportActionWithTitle, which takes the event name from the caller.
     */
    public static void reportTitle(String title) {
        send("home_item_click", "title", title);
    }

    public static void reportResume(String event) {
        send(event);
    }

    public static void reportPair(String event, String value) {
        send(event, "value", value);
    }

    public static void reportTap(String event) {
        send(event);
    }

    /**
     * Launch and pull-up reports go to EventTracker's own static methods rather than through the
     * key and value path.
     */
    public static void reportLaunch(boolean first) {
        EventTracker.trackStartup(first);
    }

    public static void reportPullUp(String event) {
        EventTracker.trackPull(event);
    }

    /**
     * The page name itself becomes the event name and no pairs are added; trackPageShow and
     * trackPageStart do the same.
     */
    public static void trackPageView(String page) {
        send(page);
    }

    public static void trackPageShow(String page) {
        send(page);
    }

    public static void trackPageStart(String page) {
        send(page);
    }

    public static void trackStart(String event) {
        send(event);
    }

    public static void trackEnter(String event) {
        send(event);
    }

    public static void trackClick(String event) {
        send(event);
    }

    public static void trackAction(String event) {
        send(event);
    }

    public static void trackPosition(String event, String value, String position) {
        send(event, "value", value, "position", position);
    }

    public static void trackSecondaryEvent(String event, String value) {
        send(event, "value", value);
    }

    public static void trackDuration(String event, String result, long duration, String network) {
        send(event, "result", result, "duration", String.valueOf(duration), "network", network);
    }

    /** A property sent with every later event. */
    public static void setProperty(String key, String value) {
        // A JSON or runtime failure is logged as a warning and swallowed, so the property is not
        // registered and the caller is not told.
        try {
            JSONObject property = new JSONObject();
            property.put(key, value);
            // The Sensors SDK attaches registered super properties to later events, and
            // registering a key again replaces its earlier value.
            SensorsDataAPI.sharedInstance().registerSuperProperties(property);
        } catch (JSONException | RuntimeException e) {
            Log.w("ReportHelper", "setProperty " + key, e);
        }
    }

    public static void setSource(String source) {
        // apply writes to disk in the background. A getDefaultSource call right after still sees
        // the new value from memory while the disk write may be pending.
        Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_SOURCE, source).apply();
    }

    /** The last source set, for reports that carry none of their own. */
    public static String getDefaultSource() {
        // Returns an empty string when no source has been saved.
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SOURCE, "");
    }

    /** Id of this run, sent with the boost events. */
    public static String getTrackId() {
        return TRACK_ID;
    }
}
