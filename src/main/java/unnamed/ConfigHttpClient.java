package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.net.SceneNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad config server's requests, through the SDK's request layer (its host setting). The routes are hidden, so
 * each request names what it asks for in its data: a position by "adPositionId", another config by "config".
 * An error answer of the server comes as a {@link QuavafenServerError} with its HTTP status.
 */
public class ConfigHttpClient {
    // the config routes are not in the program (the SDK's routes are hidden): requests go to the host as set
    private static final String CONFIG_PATH = "";
    private final Context context;

    public ConfigHttpClient(Context context) {
        this.context = context;
    }

    private void post(String key, String value, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject data = new JSONObject();
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
        SceneNetRequest.post(context, CONFIG_PATH, data, listener, error -> errorListener.onErrorResponse(
                error.networkResponse != null ? new QuavafenServerError(error.networkResponse.statusCode, String.valueOf(error)) : error));
    }

    public void requestPositionConfig(String positionId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("adPositionId", positionId, listener, errorListener);
    }

    public void requestGlobalConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("config", "global", listener, errorListener);
    }

    public void requestStrategyConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("config", "strategy", listener, errorListener);
    }

    public void requestApiConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("config", "api", listener, errorListener);
    }

    public void requestPreLoadConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("config", "preload", listener, errorListener);
    }

    public void requestHighEcpmConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("config", "highEcpm", listener, errorListener);
    }

    public void requestAdProdIdMapping(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("config", "prodIdMapping", listener, errorListener);
    }
}
