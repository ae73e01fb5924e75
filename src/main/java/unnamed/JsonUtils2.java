package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON helpers. */
public final class JsonUtils2 {
    private JsonUtils2() {
    }

    /** puts value under key unless it is empty */
    public static void put(JSONObject json, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }
}
