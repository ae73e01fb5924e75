package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;

import org.json.JSONObject;

/**
 * A JSON request of the SDK's servers: an answer whose code is 0 hands its data on, any other code fails with a
 * {@link QuavafenServerError}. Volley's cache keys it by the caller's path, not the signed (time-stamped) URL.
 */
public class JsonObjectRequest2 extends JsonObjectRequest {
    private final String path;

    public JsonObjectRequest2(int method, String url, JSONObject body, String path, Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener, int retryCount) {
        super(method, url, body, listener, errorListener);
        this.path = path;
        setRetryPolicy(new DefaultRetryPolicy(30000, retryCount, 1f));
    }

    @Override
    public String getCacheKey() {
        return getMethod() + ":" + path;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        int code = response.optInt(StringDecoder.decode(""));
        if (code == 0) {
            super.deliverResponse(response.optJSONObject(StringDecoder.decode("")));
            return;
        }
        QuavafenServerError error = new QuavafenServerError();
        error.setErrorCode(code);
        error.setMessage(response.optString(StringDecoder.decode("")));
        deliverError(error);
    }
}
