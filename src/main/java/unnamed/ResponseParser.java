/*
 * Hands a response's data object to the callback synchronously. A null response, a missing or
 * non-object data field, or a null callback calls nothing.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 云端应答: 带 data 对象时交给回调
 */
public class ResponseParser {

    public interface Callback {
        void onParsed(JSONObject jsonObject);
    }

    public static void parse(JSONObject response, Callback callback) {
        JSONObject data = response == null ? null : response.optJSONObject("data");
        if (data != null && callback != null) {
            callback.onParsed(data);
        }
    }
}
