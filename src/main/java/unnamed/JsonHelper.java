/*
 * Converts a map of event name to params object into
 * {"list":[{"type":name,"content":params},...]}.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Turns {event: params, ...} into the batch form that StatHelper.parseStats reads. */
public final class JsonHelper {
    static final String KEY_LIST = "list";
    static final String KEY_TYPE = "type";
    static final String KEY_CONTENT = "content";

    private JsonHelper() {
    }

    /**
     * A null args gives {"list":[]}. A key whose value is not a JSON object gets null from
     * optJSONObject, and putting null removes the mapping, so that item holds only "type".
     */
    public static JSONObject transform(JSONObject args) {
        JSONArray list = new JSONArray();
        JSONObject out = new JSONObject();
        try {
            if (args != null) {
                Iterator<String> keys = args.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject item = new JSONObject();
                    item.put(KEY_TYPE, key);
                    item.put(KEY_CONTENT, args.optJSONObject(key));
                    list.put(item);
                }
            }
            out.put(KEY_LIST, list);
        } catch (JSONException ignored) {
        }
        return out;
    }
}
