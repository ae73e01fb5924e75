/*
 * Volley JSON request for the backend's fixed reply format. Every constructor logs the URL and
 * body and sets a 30-second, no-retry policy. Parsing may decrypt the body before it builds the
 * JSONObject. deliverResponse then splits replies by a boolean success field: true goes to the
 * listener, and false becomes a CommonServerError routed to the error listener. The ApiCallback
 * constructor wires SuccessListener and ErrorCallback, so both outcomes reach the callback on the
 * main thread.
 */
package unnamed;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvaria.cleaner.base.CleanerApplication;
import com.lorvaria.cleaner.net.CommonServerError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description: 后台固定格式回调类
 */
public class ServerJsonRequest extends JsonObjectRequest {

    public static final int DEFAULT_FLAG = 1;

    public ServerJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);

        LogHelper.logDefault(StringDecoder.decode("") + url);
        if (jsonRequest != null){
            LogHelper.logDefault(StringDecoder.decode("") + jsonRequest.toString());
        }
        setDefaultRetryPolicy();
    }

    public ServerJsonRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        LogHelper.logDefault(StringDecoder.decode("") + url);
        if (jsonRequest != null){
            LogHelper.logDefault(StringDecoder.decode("") + jsonRequest.toString());
        }
        setDefaultRetryPolicy();
    }

    /**
     * 发起 回调
     */
    public ServerJsonRequest(String url, JSONObject jsonRequest, ApiCallback apiCallback) {
        super(url, jsonRequest, new SuccessListener(apiCallback), new ErrorCallback(apiCallback));
        setDefaultRetryPolicy();
        LogHelper.logDefault(StringDecoder.decode("")+ url);
        LogHelper.logDefault(StringDecoder.decode("") + jsonRequest);
    }

    private void setDefaultRetryPolicy() {
        // Sets a timeout of 30000 ms, 0 retries and a backoff multiplier of 0, so a timed-out
        // request fails at once instead of being resent.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0));
    }

    /**
     * 解析返回字符串
     */
    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String content=BytesUtils.bytesToString(response.data);
            // Decryption runs only when a specific header is present and its value starts with a
            // given prefix. In that case the body is Base64-decoded and passed to
            // CryptoUtils.decrypt with a key from StringDecoder. Otherwise the raw bytes are used
            // as text.
            if (response.headers != null && response.headers.get(StringDecoder.decode("")) != null && response.headers.get(StringDecoder.decode("")).startsWith(StringDecoder.decode(""))) {
                byte[] decryptData = CryptoUtils.decrypt(Base64.decode(content.getBytes(), Base64.DEFAULT), StringDecoder.decode("").getBytes());
                content = new String(decryptData, 0, decryptData.length);
            }
            LogHelper.logDefault(response.headers.toString());
            LogHelper.logDefault(StringDecoder.decode("") + content);
            return Response.success(new JSONObject(content), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, such as bad Base64, a decryption error or text that is not JSON,
            // becomes a ParseError on the error path.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public String getBodyContentType() {
        return StringDecoder.decode("");
    }

    /**
     * 传递header
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // The device info is built twice: once for the log and once for the single header that is
        // sent.
        LogHelper.logDefault(StringDecoder.decode("")+StatReportUtils.buildDeviceInfo(CleanerApplication.get()).toString());

        headers.put(StringDecoder.decode(""), StatReportUtils.buildDeviceInfo(CleanerApplication.get()).toString());
        return headers;
    }

    /**
     * 处理返回结果
     */
    @Override
    public void deliverResponse(JSONObject response) {
        LogHelper.logDefault(StringDecoder.decode("") + response);
        // optBoolean gives false when the field is absent, so a reply without it is treated as a
        // server error. A missing code becomes 0, and a missing message becomes an empty string.
        boolean success = response.optBoolean(StringDecoder.decode(""));
        if (success) {
            super.deliverResponse(response);
        } else {
            // 传递错误
            int errorCode = response.optInt(StringDecoder.decode(""));
            String message = response.optString(StringDecoder.decode(""));
            CommonServerError volleyError = new CommonServerError(StringDecoder.decode("") + response.toString());
            volleyError.setStatus(success);
            volleyError.setErrorCode(errorCode);
            volleyError.setMessage(message);
            super.deliverError(volleyError);
        }
    }
}
