/*
 * Sends each app-start call as a Volley JSON POST through one lazily built request queue. Every
 * public method builds its body, an empty object or a single event field, and hands it to post,
 * which reads the server host at call time and appends the path. Responses and errors reach the
 * caller's listeners; a call without an error listener has its failure logged under the class tag.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app-start request layer (events, config, status, info, policy, check, start info, login state).
 * Requests go to the host of {@link SettingManager#getSetting()}; the paths are hidden. With no host set,
 * each request fails at once and the caller's error listener runs.
 */
public final class EventBusHolder {

    private static final String TAG = "EventBusHolder";
    private static final EventBusHolder INSTANCE = new EventBusHolder();

    /**
     * Delivers the missing-host error on the main thread, where Volley's own response delivery
     * also runs by default.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private RequestQueue queue;

    private EventBusHolder() {
    }

    public static EventBusHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the queue on first use, under the lock, from the app context provided by
     * Utils.getApp.
     */
    private synchronized RequestQueue queue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(Utils.getApp());
        }
        return queue;
    }

    private void post(String path, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        final Response.ErrorListener onError = errorListener != null ? errorListener
                : error -> Log.w(TAG, "request failed: " + error);
        // Read on every request, so a changed host setting applies from the next call on.
        String host = SettingManager.getSetting().getServerHost();
        if (TextUtils.isEmpty(host)) {
            // Posted rather than called directly, so the error listener runs after post returns,
            // as a real network failure would.
            main.post(() -> onError.onErrorResponse(new VolleyError("no server host set")));
            return;
        }
        // The url is the host and the path joined as plain text, so the host must carry its scheme
        // and fit the path's leading separator.
        queue().add(new JsonObjectRequest(Request.Method.POST, host + path, body, listener, onError));
    }

    public void sendEvent(String event, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws JSONException {
        // The body is a single field, {"event": event}.
        post(StringDecoder.decode(""), new JSONObject().put("event", event), listener, errorListener);
    }

    public void fetchConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
    }

    public void fetchStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
    }

    public void fetchInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
    }

    public void fetchPolicy(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
    }

    public void fetchCheck(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
    }

    public void fetchStartInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
    }

    public void fetchSomethingElse(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
    }

    public void fetchLoginState(Response.Listener<JSONObject> listener) {
        // No error listener is passed, so a failure only reaches the log.
        post(StringDecoder.decode(""), new JSONObject(), listener, null);
    }

    public void request(Response.Listener<JSONObject> listener) {
        post(StringDecoder.decode(""), new JSONObject(), listener, null);
    }

    /** Drops cached responses when the account changes. */
    public void clearCache(String userId) {
        // The userId argument is not read; the whole Volley cache is cleared, and the queue is
        // created first if no request has run yet.
        queue().getCache().clear();
    }
}
