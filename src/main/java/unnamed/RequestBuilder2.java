/*
 * Fluent builder for a Volley JSON request. with creates a BaseRequest3 holder for the given
 * context, and each setter forwards its value to that holder and returns this for chaining. build
 * wraps the builder itself in a ContentRequest. Headers are the one exception to forwarding: they
 * stay in this builder's own map.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestBuilder2 {
    /**
     * Receives every setter value except headers; it is public and reachable from the builder that
     * build passes to ContentRequest.
     */
    public final BaseRequest3.VolleyRequestHolder delegate;
    /**
     * Created on the first addHeader call, so it is null when no header was added; a repeated key
     * keeps the last value.
     */
    public Map<String, String> headers;

    /**
     * Private, so the only way to get an instance is with.
     */
    private RequestBuilder2(Context context) {
        delegate = BaseRequest3.create(context);
    }

    public static RequestBuilder2 with(Context context) {
        return new RequestBuilder2(context);
    }

    /**
     * Each call creates a new ContentRequest over the same builder and holder, so later setter
     * calls also affect requests that were already built.
     */
    public <T> ContentRequest<T> build() {
        return new ContentRequest<>(this);
    }

    public RequestBuilder2 setRetryCount(int retryCount) {
        delegate.setRetryCount(retryCount);
        return this;
    }

    public RequestBuilder2 setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        delegate.setRetryPolicy(retryPolicy);
        return this;
    }

    public RequestBuilder2 setErrorListener(Response.ErrorListener errorListener) {
        delegate.setErrorListener(errorListener);
        return this;
    }

    public RequestBuilder2 setSuccessListener(Response.Listener<JSONObject> successListener) {
        delegate.setSuccessListener(successListener);
        return this;
    }

    public RequestBuilder2 setUrl(String url) {
        delegate.setUrl(url);
        return this;
    }

    public RequestBuilder2 addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
        return this;
    }

    public RequestBuilder2 setJsonArrayBody(JSONArray jsonArrayRequest) {
        delegate.setJsonArrayBody(jsonArrayRequest);
        return this;
    }

    public RequestBuilder2 setJsonBody(JSONObject jsonRequest) {
        delegate.setJsonBody(jsonRequest);
        return this;
    }

    public RequestBuilder2 setMethod(int method) {
        delegate.setMethod(method);
        return this;
    }
}
