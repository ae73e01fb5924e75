/*
 * Holds one Volley JSON request and sends it. RequestParams collects the method, URL, body,
 * listeners and retry settings, and build() copies them into a BaseRequest2. send() resolves the
 * URL, adds the common params to the body and wraps the success listener so each answer is saved
 * before the caller hears it. It then queues the request.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.obraren.sceneadsdk.base.net.SceneNetRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON request of the SDK and the service that makes it: the body goes out with the common params
 * ({@link CommonParamsUtils#putCommonParams}) to a signed URL on the SDK's host (see {@link RequestBuilderBase}).
 * The last answer of each URL is kept, for {@link #loadCachedResponse}.
 */
public class BaseRequest2 {
    /**
     * Name of the SharedPreferences file that holds the last answer per URL string.
     */
    private static final String CACHE = "sdk_request_cache";

    protected Context mContext;
    /**
     * POST unless the params set another Volley method.
     */
    protected int method = Request.Method.POST;
    protected String requestUrl;
    protected JSONObject requestJson;
    protected JSONArray requestJsonArray;
    protected Response.Listener<JSONObject> successListener;
    protected Response.ErrorListener errorListener;
    protected RetryPolicy retryPolicy;
    /** how often a failed request is tried again */
    protected int requestOptions;

    public BaseRequest2(Context context) {
        // Stores the application context, so a short-lived Activity passed in is not retained by
        // the request.
        mContext = context.getApplicationContext();
    }

    /**
     * Copies every field out of the params; the params object itself is not kept.
     */
    public BaseRequest2(RequestParams params) {
        this(params.context);
        method = params.method;
        requestUrl = params.url;
        requestJson = params.json;
        requestJsonArray = params.jsonArray;
        successListener = params.successListener;
        errorListener = params.errorListener;
        retryPolicy = params.retryPolicy;
        requestOptions = params.retryCount;
    }

    public static RequestParams newParams(Context context) {
        return new RequestParams(context);
    }

    public RequestParams requestBuilder() {
        return newParams(mContext);
    }

    /**
     * Empty by default; a subclass supplies its function name, which getUrl passes to buildSign.
     */
    public String getFunName() {
        return "";
    }

    public String getHost() {
        return CommonParamsUtils.getHttpHost();
    }

    /** the URL of a path on the SDK's host */
    protected String getHostXmsensors(String path) {
        return SceneNetRequest.getHost(mContext) + path;
    }

    public String getUrl(String path) {
        return CommonParamsUtils.buildSign(getHost(), getFunName(), path);
    }

    /** the answer last saved for this URL, or null */
    public JSONObject loadCachedResponse() {
        // String.valueOf turns a null URL into the key "null". A missing entry or unparseable text
        // gives null.
        String cached = mContext.getSharedPreferences(CACHE, Context.MODE_PRIVATE).getString(String.valueOf(requestUrl), null);
        try {
            return cached == null ? null : new JSONObject(cached);
        } catch (Exception e) {
            return null;
        }
    }

    /** path: the URL as the caller gave it */
    public Request<?> createRequest(String path, JSONObject body) {
        // Passes path, the URL as given, alongside the resolved requestUrl, with requestOptions as
        // the retry count.
        Request<?> request = new JsonObjectRequest2(method, requestUrl, body, path, successListener, errorListener, requestOptions);
        // An explicit policy replaces whatever JsonObjectRequest2 set; with none, its own policy
        // stays.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        }
        return request;
    }

    public void send() {
        loadCachedResponse();
        String path = requestUrl;
        // If resolution gives null, the send ends there: the error listener is told through
        // RequestBuilderBase.fail and nothing is queued.
        String url = RequestBuilderBase.resolve(mContext, path);
        if (url == null) {
            RequestBuilderBase.fail(errorListener);
            return;
        }
        // An array body takes priority over an object body and is wrapped into an object. With
        // neither, an empty object is sent, and the common params are added in every case.
        JSONObject body = requestJsonArray != null ? CommonParamsUtils.wrapArrayInObject(requestJsonArray)
                : requestJson != null ? requestJson : new JSONObject();
        body = CommonParamsUtils.putCommonParams(body, mContext);
        Response.Listener<JSONObject> listener = successListener;
        // Saves each successful answer under path, the URL as given, before the caller's listener
        // runs; that listener may be null.
        successListener = response -> {
            mContext.getSharedPreferences(CACHE, Context.MODE_PRIVATE).edit().putString(String.valueOf(path), String.valueOf(response)).apply();
            if (listener != null) {
                listener.onResponse(response);
            }
        };
        // Assigned only after path has captured the URL as given, so createRequest sends to the
        // resolved URL.
        requestUrl = url;
        RequestQueueFactory.newRequestQueue(mContext).add(createRequest(path, body));
    }

    public void request() {
        send();
    }

    /**
     * Builder of a BaseRequest2. Each setter returns this for chaining, and url, json, method,
     * success, fail and setParams only forward to the matching setters.
     */
    public static class RequestParams {
        private final Context context;
        private int method = Request.Method.POST;
        private String url;
        private JSONObject json;
        private JSONArray jsonArray;
        private Response.Listener<JSONObject> successListener;
        private Response.ErrorListener errorListener;
        private RetryPolicy retryPolicy;
        private int retryCount;

        RequestParams(Context context) {
            this.context = context;
        }

        public RequestParams setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestParams setJson(JSONObject json) {
            this.json = json;
            return this;
        }

        public RequestParams setParams(JSONObject json) {
            return setJson(json);
        }

        public RequestParams setJsonArray(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
            return this;
        }

        public RequestParams setMethod(int method) {
            this.method = method;
            return this;
        }

        /**
         * Reaches JsonObjectRequest2 as requestOptions; it is 0 unless set.
         */
        public RequestParams setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * Accepts only a DefaultRetryPolicy, although the field holds any RetryPolicy.
         */
        public RequestParams setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public RequestParams setSuccessListener(Response.Listener<JSONObject> listener) {
            this.successListener = listener;
            return this;
        }

        public RequestParams setErrorListener(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public RequestParams url(String url) {
            return setUrl(url);
        }

        public RequestParams json(JSONObject json) {
            return setJson(json);
        }

        public RequestParams method(int method) {
            return setMethod(method);
        }

        public RequestParams success(Response.Listener<JSONObject> listener) {
            return setSuccessListener(listener);
        }

        public RequestParams fail(Response.ErrorListener listener) {
            return setErrorListener(listener);
        }

        /**
         * Each call makes a new request from the current values, so one params object can build
         * several requests.
         */
        public BaseRequest2 build() {
            return new BaseRequest2(this);
        }
    }
}
