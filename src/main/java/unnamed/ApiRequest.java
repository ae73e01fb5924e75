/*
 * Builds Volley requests that Base64-encode the JSON body before sending and Base64-decode the
 * reply, which is then unwrapped from a code/data envelope. The Builder collects method, url and
 * parameters, and build() checks url and fills in default params. createRequest wraps the success
 * and error listeners so each outcome is logged (when logging is on) before it reaches the caller.
 * EncodedJsonRequest sends the path as a header and compares the envelope's code with
 * expectedCode. On a match it passes the inner data string on; otherwise it turns the reply into a
 * QuavafenServerError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequest extends RequestBuilderBase<ApiRequest, JSONObject> {
    /**
     * expectedCode is fixed to VERSION_OK (0), so only replies whose envelope code is 0 are
     * delivered as success.
     */
    public ApiRequest(BuilderBase<ApiRequest, JSONObject> builder) {
        super(builder);
        expectedCode = ApiRequest.EncodedJsonRequest.VERSION_OK;
    }

    /**
     * 获取builder
     *
     * @param context
     * @return 返回builder
     */
    public static BuilderBase<ApiRequest, JSONObject> builder(Context context) {
        // The builder is given the queue that RequestQueueFactory returns for this context, and
        // requests built from it go to that queue.
        return new Builder(context, RequestQueueFactory.newRequestQueue(context));
    }

    /**
     * Last step on the success path: logs the request method, url, default params, path and parsed
     * reply when logging is enabled, then forwards the reply to successListener.
     */
    private void deliverSuccess(String path, JSONObject response) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + method);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + url);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (defaultParams != null ? defaultParams.toString() : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + path);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response.toString() : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // With no success listener set, the reply is dropped after logging.
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    /**
     * Error counterpart of deliverSuccess: it logs the same request details plus the error
     * message, then forwards the error to errorListener if one is set.
     */
    private void deliverError2(String path, VolleyError error) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + method);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + url);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (defaultParams != null ? defaultParams.toString() : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + path);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }

    }

    @Override
    public Request<?> createRequest(String path, JSONObject body) {
        // Both lambdas capture path, so the log output in deliverSuccess and deliverError2 can
        // show which request each outcome belongs to.
        Response.Listener<JSONObject> listener = response -> deliverSuccess(path, response);
        Response.ErrorListener errorListener = error -> deliverError2(path, error);
        // body becomes the encoded payload and path becomes a header inside EncodedJsonRequest. A
        // null body would throw there, because toString is called on it.
        Request<String> request = new EncodedJsonRequest(method, url, body, path, listener, errorListener, expectedCode);
        // When no policy is configured, the default is a 30000 ms initial timeout, one retry and a
        // backoff multiplier of 1.
        request.setRetryPolicy(retryPolicy != null ? retryPolicy : new DefaultRetryPolicy(30000, 1, 1f));
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + method);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // Logs the explicit params when present and falls back to defaultParams otherwise.
            if (params != null) {
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + params.toString());
            } else {
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (defaultParams != null ? defaultParams.toString() : ""));
            }

            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + path);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return request;
    }

    /**
     * Request typed as String with a three-stage pipeline. parseNetworkResponse Base64-decodes the
     * raw bytes, deliverResponse unwraps the envelope, and the lambda passed to super parses the
     * inner data into a JSONObject for the caller's listener.
     */
    public static class EncodedJsonRequest extends JsonRequest<String> {
        public static final int VERSION_OK = 0;

        private int expectedCode = VERSION_OK;
        private String requestBody;

        public EncodedJsonRequest(int method, String url, JSONObject body, String path,
                                  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int expectedCode) {
            // The payload sent is the Base64 of body.toString(). If the inner data is not valid
            // JSON, the response lambda sends the JSONException to errorListener, so errorListener
            // must be non-null in that case.
            super(method, url, EncodeUtils.encodeBase64(body.toString()),
                    response -> {
                        if (listener != null) {
                            try {
                                JSONObject joResponse = new JSONObject(response);
                                listener.onResponse(joResponse);
                            } catch (JSONException je) {
                                errorListener.onErrorResponse(new VolleyError(je));
                            }
                        }
                    }, errorListener);

            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + EncodeUtils.encodeBase64(body.toString()));
            }
            this.expectedCode = expectedCode;
            // The header value defaults to the path as given. If path parses as a JSON object
            // containing the named key, that key is removed and the re-serialised object is used
            // instead. A path that is not JSON leaves the value unchanged, because the exception
            // is ignored.
            requestBody = path;
            try {
                JSONObject jsonObject = new JSONObject(path);
                if (jsonObject.has(StringDecoder.decode(""))) {
                    jsonObject.remove(StringDecoder.decode(""));
                    this.requestBody = jsonObject.toString();
                }
            } catch (JSONException e) {
            }
        }

        /**
         * Volley calls this with the decoded reply. Example: if the envelope's code is 0 and
         * expectedCode is 0, only the data field's string continues to the listener. If the code
         * is 5, the message field and the code 5 are packed into a QuavafenServerError and
         * delivered as an error.
         */
        @Override
        public void deliverResponse(String data) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + data);
            try {
                JSONObject dataJson = new JSONObject(data);
                // optInt returns 0 when the code field is missing, so a reply without one matches
                // the default expectedCode of 0.
                int code = dataJson.optInt(StringDecoder.decode(""));
                if (code == expectedCode) {
                    // optString returns an empty string when the data field is missing. That empty
                    // string then fails JSON parsing in the listener lambda and ends up at
                    // errorListener.
                    super.deliverResponse(dataJson.optString(StringDecoder.decode("")));
                    return;
                }
                String errorMessage = dataJson.optString(StringDecoder.decode(""));
                QuavafenServerError serverError = new QuavafenServerError();
                serverError.setErrorCode(code);
                serverError.setMessage(errorMessage);
                deliverError(serverError);
            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // The custom header is added only when requestBody is non-empty; otherwise the
            // superclass headers are used.
            if (!TextUtils.isEmpty(requestBody)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), requestBody);
                return headers;
            }
            return super.getHeaders();
        }

        @Override
        public String getBodyContentType(){
            return StringDecoder.decode("");
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                return Response.success(EncodeUtils.decodeBase64(new String(response.data)), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }
    }

    public static class Builder extends RequestBuilderBase.BuilderBase<ApiRequest, JSONObject> {
        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public ApiRequest build() {
            if (defaultParams == null) {
                defaultParams = new JSONObject();
            }

            if (url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            return new ApiRequest(this);
        }
    }
}
