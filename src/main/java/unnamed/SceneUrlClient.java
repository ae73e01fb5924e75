/*
 * Sends the account calls through BaseRequest. Each public method builds a JSON body and calls
 * post, which turns the decoded path into a full URL with getUrl. post then sends the body through
 * the request builder with the caller's listeners unchanged.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

import java.util.Map;

/** The SDK's account calls (WeChat sign-in, the user's login state and details); their paths are hidden. */
public class SceneUrlClient extends BaseRequest {

    public SceneUrlClient(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }

    /** the user's details */
    public void fetchDetail(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Sends an empty JSON object as the body; fetchList does the same.
        post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
    }

    /** the user's login state */
    public void fetchList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
    }

    /** signs in (or binds) the WeChat user */
    public void postFourFields(String avatarUrl, String nickName, String openId, String unionId,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        // Any exception while filling the body is swallowed, and the request is still sent with
        // the fields put so far.
        try {
            body.put(StringDecoder.decode(""), avatarUrl);
            body.put(StringDecoder.decode(""), nickName);
            body.put(StringDecoder.decode(""), openId);
            body.put(StringDecoder.decode(""), unionId);
        } catch (Exception ignored) {
        }
        post(StringDecoder.decode(""), body, listener, errorListener);
    }

    public void postMap(Map<String, String> data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The map's entries become the body's top-level string fields.
        post(StringDecoder.decode(""), new JSONObject(data), listener, errorListener);
    }

    private void post(String path, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The method is set to POST explicitly here rather than left to the builder's default.
        requestBuilder().url(getUrl(path)).json(body).success(listener).fail(errorListener).method(Request.Method.POST).build().request();
    }
}
