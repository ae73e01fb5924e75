/*
 * Builds a Volley JSON request on top of BaseRequest2 and routes its outcome to listeners. A
 * Builder gathers settings into BaseRequest2 params plus two JSON listeners, and the constructor
 * wraps both listeners in one success listener. createRequest makes a JsonObjectRequest2 whose
 * callbacks go through onSuccess and onError. Those methods log the request and the result, then
 * call the inherited successListener or errorListener. The cached body reaches the cache listener
 * only if loadCachedResponse stored it first; until then the cache listener gets null.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonRequest2 extends BaseRequest2 {
    /**
     * Receives each fresh network response.
     */
    private final Response.Listener<JSONObject> listener;
    /**
     * Receives the stored cached body once per successful response, before listener runs.
     */
    private final Response.Listener<JSONObject> cachedListener;
    /**
     * Set only by loadCachedResponse and null until it runs; each success callback passes its
     * current value on.
     */
    private JSONObject cachedResponse;

    public JsonRequest2(Builder builder) {
        super(builder.params);
        this.listener = builder.listener;
        this.cachedListener = builder.cachedListener;
        // First hands the cached data to the cache listener, then the fresh response to the normal listener
        successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Null listeners are skipped independently, so either one can be left unset in the
                // Builder.
                if (cachedListener != null) {
                    cachedListener.onResponse(cachedResponse);
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        };
    }

    /**
     * Keeps the base class's cached body so the success wrapper can replay it, and still returns
     * it to callers of the base method.
     */
    @Override public JSONObject loadCachedResponse() {
        cachedResponse = super.loadCachedResponse();
        return cachedResponse;
    }

    /**
     * Logs the HTTP method, request URL, object body, url argument and response through LogUtils,
     * then forwards to the wrapped success listener. A null response is logged as an empty string
     * and is still forwarded.
     */
    private void onSuccess(String url, JSONObject response) {
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + method);
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + requestUrl);
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (this.requestJson != null ? this.requestJson.toString() : ""));
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + url);
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response.toString() : ""));
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    /**
     * Works like onSuccess for failures: it logs the error message instead of a response, then
     * calls errorListener.
     */
    private void onError(String url, VolleyError error) {
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + method);
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + requestUrl);
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (this.requestJson != null ? this.requestJson.toString() : ""));
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + url);
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * The url parameter goes to JsonObjectRequest2 together with requestUrl and is passed to
     * onSuccess and onError, so their logs show both values. Both anonymous callbacks capture url,
     * so it must stay effectively final.
     */
    @Override public Request<?> createRequest(String url, JSONObject body) {
        JsonObjectRequest2 jsonObjectRequest = new JsonObjectRequest2(method, requestUrl, body, url,
                new Response.Listener<JSONObject>() {
                    @Override public void onResponse(JSONObject response) {
                        onSuccess(url, response);
                    }
                }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                onError(url, error);
            }
        }, requestOptions);
        // A retry policy from the params takes priority. Otherwise the request gets a 30000 ms
        // timeout, 0 retries and a backoff multiplier of 1, so it is sent once.
        if (retryPolicy != null) {
            jsonObjectRequest.setRetryPolicy(retryPolicy);
        }else{
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        }
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + method);
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + requestUrl);
        // Logs the array body when one is set, otherwise the object body.
        if (requestJsonArray == null) {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (this.requestJson != null ? this.requestJson.toString() : ""));
        } else {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + requestJsonArray.toString());
        }
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + url);
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        return jsonObjectRequest;
    }

    /**
     * Returns the raw Response.Listener type, so callers must cast it to use it as a JSONObject
     * listener.
     */
    public static Response.Listener getListener(JsonRequest2 request){
        return request.listener;
    }

    public static Response.Listener getCachedListener(JsonRequest2 request){
        return request.cachedListener;
    }

    public static JSONObject getCachedResponse(JsonRequest2 request){
        return request.cachedResponse;
    }

    /**
     * Gathers settings for one request. Everything except the two JSON listeners goes into the
     * RequestParams object, which the built request receives as its params.
     */
    public static class Builder {

        private final BaseRequest2.RequestParams params;
        private Response.Listener<JSONObject> listener;
        private Response.Listener<JSONObject> cachedListener;

        public Builder(Context context) {
            params = BaseRequest2.newParams(context);
        }

        public static BaseRequest2.RequestParams getParams(Builder builder) {
            return builder.params;
        }

        public static Response.Listener getListener(Builder builder) {
            return builder.listener;
        }

        public static Response.Listener getCachedListener(Builder builder) {
            return builder.cachedListener;
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            params.setErrorListener(errorListener);
            return this;
        }

        public Builder setJson(JSONObject jsonObject) {
            params.setJson(jsonObject);
            return this;
        }

        public Builder setJsonArray(JSONArray jsonArray) {
            params.setJsonArray(jsonArray);
            return this;
        }

        public Builder setMethod(int method) {
            params.setMethod(method);
            return this;
        }

        /**
         * Each setter returns this for chaining, and each listener setter replaces any earlier
         * value.
         */
        public Builder setListener(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            params.setRetryCount(retryCount);
            return this;
        }

        public Builder setUrl(String url) {
            params.setUrl(url);
            return this;
        }

        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            params.setRetryPolicy(retryPolicy);
            return this;
        }

        public Builder setCachedListener(Response.Listener<JSONObject> listener) {
            cachedListener = listener;
            return this;
        }

        /**
         * The listener fields are copied into the request when it is built, so later setter calls
         * do not change them in a request already built.
         */
        public JsonRequest2 build() {
            return new JsonRequest2(this);
        }
    }
}
