package unnamed;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONObject;

import java.util.Iterator;

/** Intent extras from the SDK's launch JSON, and the launch of such JSON. */
public final class IntentHelper {

    private IntentHelper() {
    }

    /** Each value of the JSON object as a string extra under its key. */
    public static void putJsonExtra(Intent intent, JSONObject params) {
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            intent.putExtra(key, params.optString(key));
        }
    }

    public static void putExtras(Intent intent, String key, String value) {
        intent.putExtra(key, value);
    }

    /** Opens the SDK page the JSON describes. */
    public static void dispatchLaunchJson(Context context, String json) {
        SceneAdSdk.launch(context, json);
    }
}
