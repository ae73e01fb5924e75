/*
 * Sends JSON POSTs through SceneNetRequest with the stored context. postPrejudge posts an empty
 * body and leaves the response to the caller's listeners; trigger and reportCustom share post,
 * which builds a small body and only logs the outcome under TAG.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.SceneNetRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The attribution server's calls: the natural-user prejudge, the activation triggers and custom events. */
public class PrejudgeRequest {
    private static final String TAG = "PrejudgeRequest";
    private static final String PREJUDGE_PATH = ""; // the path is hidden
    private static final String TRIGGER_PATH = ""; // the path is hidden
    private static final String CUSTOM_PATH = ""; // the path is hidden
    private final Context context;

    public PrejudgeRequest(Context context) {
        this.context = context;
    }

    public void postPrejudge(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        SceneNetRequest.post(context, PREJUDGE_PATH, new JSONObject(), listener, errorListener);
    }

    public void trigger(int type) {
        post(TRIGGER_PATH, "type", type, null);
    }

    public void reportCustom(int code, String customData) {
        post(CUSTOM_PATH, "code", code, customData);
    }

    /**
     * putOpt skips a null customData, so trigger(2) sends {"type":2}, while reportCustom(7, "x")
     * sends {"code":7,"customData":"x"}.
     */
    private void post(String path, String key, int value, String customData) {
        JSONObject data = new JSONObject();
        try {
            data.put(key, value);
            data.putOpt("customData", customData);
        } catch (JSONException ignored) {
        }
        // Both callbacks only log the path with the response or error, so callers of trigger and
        // reportCustom get no result back.
        SceneNetRequest.post(context, path, data, response -> LogUtils.logd(TAG, path + " " + response),
                error -> LogUtils.loge(TAG, path + " " + error));
    }
}
