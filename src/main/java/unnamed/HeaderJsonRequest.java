/*
 * Volley JSON request that adds a device-info header, makes a single attempt with a 10-second
 * timeout, and turns responses whose success flag is false into a CommonServerError. The
 * constructor stores the url, body and extra headers for logging and header building.
 * deliverResponse sends a response to the normal listener or to deliverError, and getHeaders
 * merges the caller's headers into the device info JSON, then sends the whole object as one header
 * value. Url, body, response and errors are logged only while NetworkSwitch.isEnabled().
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.volley.CommonServerError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderJsonRequest extends JsonObjectRequest {
    private final HashMap<String, String> headers;
    private JSONObject postJson = null;
    private String url = "";

    public HeaderJsonRequest(int method, String url, JSONObject jsonRequest, HashMap<String, String> headers, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.headers = headers;
        this.url = url;
        postJson = jsonRequest;
        applyRetryPolicy();
    }

    /**
     * DefaultRetryPolicy with zero retries means exactly one attempt, so the backoff multiplier
     * has no effect.
     */
    private void applyRetryPolicy() {
        //10s超时时间
        final int TIMEOUT_MS = 10000;
        //0表示不重试
        final int MAX_NUM_RETRIES = 0;
        //重试乘积因子
        final float DEFAULT_BACKOFF_MULT = 0;
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                TIMEOUT_MS, MAX_NUM_RETRIES, DEFAULT_BACKOFF_MULT);
        this.setRetryPolicy(retryPolicy);
    }

    @Override
    public void deliverResponse(JSONObject response) {

        if (NetworkSwitch.isEnabled()) {
            DebugLog.debugWithTag(StringDecoder.a(""), StringDecoder.a("") + url);
            if (postJson != null) {
                DebugLog.debugWithTag(StringDecoder.a(""), StringDecoder.a("") + postJson.toString());
            }
            DebugLog.debugWithTag(StringDecoder.a(""), StringDecoder.a("") + response.toString());
        }
        // A missing flag reads as false, so such responses take the error path.
        if (response.optBoolean(StringDecoder.a(""))) {
            super.deliverResponse(response);

        } else {
            //通用错误
            int code = response.optInt(StringDecoder.a(""));
            int errorCode = response.optInt(StringDecoder.a(""), 0);
            String toastMsg = response.optString(StringDecoder.a(""));
            CommonServerError commonServerError = new CommonServerError(response.toString());
            commonServerError.setCode(code);
            // optInt returns 0 both when the field is absent and when it is 0; for example, code
            // 401 with no error code gives errorCode 401.
            commonServerError.setErrorCode(errorCode == 0 ? code : errorCode);
            commonServerError.setToastMsg(toastMsg);
            deliverError(commonServerError);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void deliverError(VolleyError error) {
        // The error reaches the error listener before the log line is written.
        super.deliverError(error);
        if (NetworkSwitch.isEnabled()) {
            String errorLog = String.format(StringDecoder.a(""), url, headers, error.toString());
            DebugLog.debugWithTag(StringDecoder.a(""), errorLog);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        JSONObject headerObj = DeviceInfoReporter.buildDeviceInfo(Utils.getApp());

        // Without device info, the request is failed and cancelled and sends no headers.
        if (headerObj == null) {
            deliverError(new VolleyError(StringDecoder.a("")));
            cancel();
            return new HashMap<>();
        }

        if (headers != null) {
            Iterator<String> iterator = headers.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    // Caller headers overwrite device-info keys with the same name; a
                    // JSONException skips only that one key.
                    headerObj.put(key, headers.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // This local map hides the field; it ends up with a single entry whose value is the whole
        // merged JSON text.
        Map<String, String> headers = new HashMap<>();
        String headerValue = headerObj.toString();

        if (NetworkSwitch.isEnabled()) {
            DebugLog.debugWithTag(StringDecoder.a(""), StringDecoder.a("") + headerValue);
        }

        headers.put(StringDecoder.a(""), headerValue);
        return headers;
    }
}
