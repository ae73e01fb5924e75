package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.SceneNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends an ad error log to the SDK's server. */
public class EventUploader {
    // the error log route is not in the program (the SDK's routes are hidden): it goes to the request host as set
    private static final String ERROR_LOG_PATH = "";
    private final Context context;

    public EventUploader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void upload(int errorCode, String errorMsg, String adSource, String sourcePositionId, String adPositionId,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject data = new JSONObject();
        try {
            data.put("errorCode", errorCode);
            data.put("errorMsg", errorMsg);
            data.put("adSource", adSource);
            data.put("sourcePositionId", sourcePositionId);
            data.put("adPositionId", adPositionId);
        } catch (JSONException ignored) {
        }
        SceneNetRequest.post(context, ERROR_LOG_PATH, data, listener, errorListener);
    }
}
