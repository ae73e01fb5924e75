/*
 * Process-wide singleton that turns an ad event into one EventTracker call named ad_event, merging
 * the caller's values with the ad's id, source and type.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Tracks an ad's event (its id, source and type with the event's values) through {@link EventTracker}. */
public class StatisticsManager {
    static final String EVENT = "ad_event";
    private static volatile StatisticsManager instance;
    private final Context context;

    /**
     * Keeps the application context so the singleton does not hold on to an Activity.
     */
    private StatisticsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field; the context from the first call is the one
     * kept.
     */
    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    public void trackEvent(String adId, String adSource, int adType, Map<String, Object> values) {
        try {
            // values are copied first, so any ad_id, ad_source or ad_type keys in values are
            // overwritten by the arguments.
            JSONObject properties = new JSONObject(values);
            properties.put("ad_id", adId).put("ad_source", adSource).put("ad_type", adType);
            EventTracker.getInstance(context).track(EVENT, properties);
        } catch (JSONException ignored) {
        }
    }
}
