/*
 * Sends junk-library data to a cloud server as JSON POSTs through Volley. Each public method
 * builds a body and passes it with a path to post. Most bodies hold a single key wrapping one
 * array. post reads the host from AppSetting at call time and queues the request on the shared
 * queue. Paths and keys come from StringDecoder.decode, and the answer or error goes straight to
 * the caller's listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 垃圾库的云端接口: 主机取自请求层设置 (AppSetting), 路径是隐藏的; 无主机时直接走错误回调
 */
public class CloudApiClient {

    private final Context context;

    public CloudApiClient(Context context) {
        // Keeps the application context, so the client does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void postCacheRecords(JSONArray records, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), wrap(StringDecoder.decode(""), records), listener, errorListener);
    }

    public void postInstalledPackages(JSONArray packages, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), wrap(StringDecoder.decode(""), packages), listener, errorListener);
    }

    public void postCleanRecords(JSONObject record, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), record, listener, errorListener);
    }

    public void postAppInfos(JSONArray infos, JSONArray packages, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = wrap(StringDecoder.decode(""), infos);
        try {
            // postAppInfos puts a second array beside the first in the same body.
            body.put(StringDecoder.decode(""), packages);
        } catch (JSONException ignored) {
        }
        post(StringDecoder.decode(""), body, listener, errorListener);
    }

    private static JSONObject wrap(String key, JSONArray value) {
        JSONObject body = new JSONObject();
        try {
            // A failed put is swallowed, so the request still goes out, with an empty body.
            body.put(key, value);
        } catch (JSONException ignored) {
        }
        return body;
    }

    private void post(String path, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The host is read on every call, so a changed setting applies from the next request on.
        String host = new AppSetting().getServerHost();
        if (TextUtils.isEmpty(host)) {
            // Without a host, the error listener runs synchronously on the calling thread and
            // nothing is queued.
            errorListener.onErrorResponse(new VolleyError("no server host"));
            return;
        }
        // The URL is the host and the path joined with no separator added.
        RequestQueueProvider.getRequestQueue(context).add(new JsonObjectRequest(Request.Method.POST, host + path, body, listener, errorListener));
    }
}
