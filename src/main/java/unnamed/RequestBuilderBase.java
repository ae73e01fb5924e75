/*
 * Collects a request's settings in a builder and copies them into the request object that the
 * builder's build makes. request() then resolves the URL against the SDK's host and picks the
 * explicit params over the defaults as the body. It hands that body, with the common params as a
 * JSON string, to the subclass's createRequest and adds the result to the queue. The listeners,
 * method and retry policy reach Volley only through what createRequest does with them.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.SceneNetRequest;

import org.json.JSONObject;

/**
 * A request of the SDK's API layer, made by its builder. A URL without a scheme (the hosts are hidden, so every
 * signed URL is one) goes to the host of the SDK's settings ({@link SceneNetRequest#getHost}); with no host the
 * request fails at once. The common params go with the request ({@link CommonParamsUtils#buildCommonParams}).
 */
public abstract class RequestBuilderBase<T extends RequestBuilderBase<T, B>, B> {
    protected final Context context;
    protected final RequestQueue requestQueue;
    protected int method;
    protected String url;
    protected JSONObject defaultParams;
    protected JSONObject params;
    protected Response.Listener<JSONObject> successListener;
    protected Response.ErrorListener errorListener;
    protected RetryPolicy retryPolicy;
    protected int expectedCode;

    /**
     * Each builder field is copied once here, so setting a builder field after build does not
     * change this request.
     */
    protected RequestBuilderBase(BuilderBase<T, B> builder) {
        context = builder.context;
        requestQueue = builder.requestQueue;
        method = builder.method;
        url = builder.url;
        defaultParams = builder.defaultParams;
        params = builder.params;
        successListener = builder.successListener;
        errorListener = builder.errorListener;
        retryPolicy = builder.retryPolicy;
    }

    /** path: the common params (JSON) that go with the request */
    public abstract Request<?> createRequest(String path, B body);

    public void request() {
        // The resolved URL replaces the field, so later reads see the full address. A null result
        // means there is no host, and the request ends here with an error posted to the listener.
        url = resolve(context, url);
        if (url == null) {
            fail(errorListener);
            return;
        }
        // Explicit params win over defaultParams, and when both are null the body is null. The
        // unchecked cast assumes B is a JSONObject type.
        @SuppressWarnings("unchecked")
        B body = (B) (params != null ? params : defaultParams);
        requestQueue.add(createRequest(CommonParamsUtils.buildCommonParams(context).toString(), body));
    }

    public void send() {
        request();
    }

    /** url itself when it names its host, else the SDK's host + url; null when no host is set */
    static String resolve(Context context, String url) {
        // Any URL starting with http, which includes https, is taken as complete and returned
        // unchanged.
        if (url != null && url.startsWith("http")) {
            return url;
        }
        String host = SceneNetRequest.getHost(context);
        // A null or empty host gives null; otherwise the host is put in front. For example, host H
        // and url /a give H/a, and a null url gives just H.
        return TextUtils.isEmpty(host) ? null : host + (url == null ? "" : url);
    }

    static void fail(Response.ErrorListener listener) {
        if (listener != null) {
            // The error is posted to the main looper, so the listener runs later on the main
            // thread, after request() has returned. With no listener the failure is silent.
            new Handler(Looper.getMainLooper()).post(() -> listener.onErrorResponse(new VolleyError("no host set for the SDK's requests")));
        }
    }

    public abstract static class BuilderBase<T extends RequestBuilderBase<T, B>, B> {
        protected final Context context;
        protected final RequestQueue requestQueue;
        /**
         * Requests use POST unless method is called with another value.
         */
        protected int method = Request.Method.POST;
        protected String url;
        protected JSONObject defaultParams;
        protected JSONObject params;
        protected Response.Listener<JSONObject> successListener;
        protected Response.ErrorListener errorListener;
        protected RetryPolicy retryPolicy;

        protected BuilderBase(Context context, RequestQueue requestQueue) {
            // Only the application context is kept, so a builder made from an activity does not
            // hold on to that activity.
            this.context = context.getApplicationContext();
            this.requestQueue = requestQueue;
        }

        public abstract T build();

        public T create() {
            return build();
        }

        public BuilderBase<T, B> url(String url) {
            this.url = url;
            return this;
        }

        public BuilderBase<T, B> createRequest(String url) {
            return url(url);
        }

        public BuilderBase<T, B> json(JSONObject json) {
            this.params = json;
            return this;
        }

        public BuilderBase<T, B> jsonParams(JSONObject json) {
            return json(json);
        }

        public BuilderBase<T, B> method(int method) {
            this.method = method;
            return this;
        }

        public BuilderBase<T, B> success(Response.Listener<JSONObject> listener) {
            this.successListener = listener;
            return this;
        }

        public BuilderBase<T, B> fail(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }
    }
}
