/*
 * Keeps a click count for each source in the content_clicks preferences file; track just forwards
 * to recordClick.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.content.model.ContentConfig;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** Counts the clicks on a content source's items, per source. */
public final class ClickTracker {
    private ClickTracker() {
    }

    public static void track(ContentConfig config) {
        recordClick(config);
    }

    public static void recordClick(ContentConfig config) {
        // The source id becomes the preference key; a null config is counted under the empty key.
        String key = config != null ? String.valueOf(config.sourceId) : "";
        SharedPreferences prefs = prefs();
        // A source's first click reads the default 0 and stores 1. apply writes to disk in the
        // background.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    private static SharedPreferences prefs() {
        return SceneAdSdk.getApplication().getSharedPreferences("content_clicks", Context.MODE_PRIVATE);
    }
}
