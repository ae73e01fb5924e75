package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's request layer: JSON posts, with the SDK's request header, to the host kept in the SDK's settings
 * (shared preferences {@link #PREFS}, key {@link #KEY_HOST}). With no host set a request fails at once.
 */
public final class SceneNetRequest {
    public static final String PREFS = "scene_ad_sdk_net";
    public static final String KEY_HOST = "host";

    private static RequestQueue queue;

    private SceneNetRequest() {
    }

    public static String getHost(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_HOST, "");
    }

    /** Posts data to host + path; the answer and any error come on the main thread. Returns the request, or null when there is no host. */
    public static Request<JSONObject> post(Context context, String path, JSONObject data,
                                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Context app = context.getApplicationContext();
        String host = getHost(app);
        if (TextUtils.isEmpty(host)) {
            new Handler(Looper.getMainLooper()).post(() ->
                    errorListener.onErrorResponse(new VolleyError("no host set for the SDK's requests")));
            return null;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("phead", SceneAdSdk.createRequestHeader(app));
            body.put("data", data);
        } catch (JSONException ignored) {
        }
        synchronized (SceneNetRequest.class) {
            if (queue == null) {
                queue = Volley.newRequestQueue(app, new HurlStack());
            }
        }
        return queue.add(new JsonObjectRequest(Request.Method.POST, host + path, body, listener, errorListener));
    }
}
