/*
 * Collects the fields of one tracking event in a JSONObject through chained put calls. report then
 * hands the event name and that object to EventTracker, using the context from Ad.getContext().
 * Each put returns the builder even when JSONObject.put throws; the JSONException is logged
 * instead, so a failed field is simply missing from the event. The event name and keys are decoded
 * once at class initialization.
 */
package unnamed;

import c.x.s.InsideGuideService;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonEventBuilder {

    private static final String EVENT_NAME = StringDecoder.decode("");

    private static final String KEY_SOURCE = StringDecoder.decode("");
    private static final String KEY_POSITION = StringDecoder.decode("");

    private static final String KEY_AD_ID = StringDecoder.decode("");

    private static final String KEY_TIME = StringDecoder.decode("");

    public static final String KEY_EXTRA_FIRST = StringDecoder.decode("");
    public static final String KEY_EXTRA_SECOND = StringDecoder.decode("");
    public static final String KEY_EXTRA_THIRD = StringDecoder.decode("");
    public static final String KEY_EXTRA_FOURTH = StringDecoder.decode("");
    public static final String KEY_EXTRA_FIFTH = StringDecoder.decode("");
    public static final String KEY_EXTRA_SIXTH = StringDecoder.decode("");
    public static final String KEY_EXTRA_SEVENTH = StringDecoder.decode("");
    public static final String KEY_EXTRA_EIGHTH = StringDecoder.decode("");
    public static final String KEY_EXTRA_NINTH = StringDecoder.decode("");
    public static final String KEY_EXTRA_TENTH = StringDecoder.decode("");
    public static final String KEY_EXTRA_ELEVENTH = StringDecoder.decode("");
    public static final String KEY_EXTRA_TWELFTH = StringDecoder.decode("");

    // 日志打印Tag
    private static final String TAG = InsideGuideService.TAG + StringDecoder.decode("");

    /**
     * One object per builder; putting the same key twice keeps only the later value.
     */
    private final JSONObject params;

    /**
     * Private, so instances come only from create, each with an empty object.
     */
    private JsonEventBuilder() {
        params = new JSONObject();
    }

    public static JsonEventBuilder create() {
        return new JsonEventBuilder();
    }

    public JsonEventBuilder putTime(long time) {
        try {
            // Stored as a JSON number, not as a string.
            params.put(KEY_TIME, time);
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
        return this;
    }

    public JsonEventBuilder putAdId(String adId) {
        try {
            // With a null adId, JSONObject.put removes the key instead of storing null.
            params.put(KEY_AD_ID, adId);
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
        return this;
    }

    public JsonEventBuilder putPosition(String position) {
        try {
            params.put(KEY_POSITION, position);
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
        return this;
    }

    public void report() {
        // params is not cleared, so calling report again sends the same fields again.
        EventTracker.getInstance(Ad.getContext()).track(EVENT_NAME, params);
    }

    public JsonEventBuilder putSource(String src) {
        try {
            params.put(KEY_SOURCE, src);
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
        return this;
    }
}
