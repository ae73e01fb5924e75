/*
 * Volley JSON request that decrypts encrypted bodies, attaches a device-info header, and turns a
 * successful HTTP reply that carries an error status into a Volley error. Volley calls
 * parseNetworkResponse first on its network thread, which Base64-decodes and decrypts the body
 * when a response header's value starts with a decoded prefix. deliverResponse then checks either
 * a header object's status and code or, when that object is missing, a boolean flag, and calls
 * super.deliverResponse or super.deliverError. Retries are disabled, with a ten-second timeout.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.LogUtils;
import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.net.CommonServerError;
import com.lorvaria.cleaner.net.CommonServerErrorEx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EncryptedJsonRequest extends JsonObjectRequest {

    /**
     * Volley's value for a POST request.
     */
    public static final int DEFAULT_METHOD = 1;
    private Context appContext;
    /**
     * Selects the branch in getBodyContentType; false unless setDebugEnabled is called.
     */
    private boolean debugEnabled = false;
    private String url;
    /**
     * The request JSON as text, kept only for logs; null when the first constructor gets no body.
     */
    private String requestBody;

    /**
     * 生成 Server error
     */
    public static CommonServerErrorEx createServerError(String url, String requestBody, JSONObject jsonObject, JSONObject header, int status) {
        int errorCode = header.optInt(StringDecoder.decode(""));
        String errorMessage = header.optString(StringDecoder.decode(""));
        if (errorCode == 4){
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.showToast(AppContextHolder.getContext(),errorMessage);
                }
            });
        }
        CommonServerErrorEx error = new CommonServerErrorEx(
                StringDecoder.decode("") + header.toString());
        error.setStatus(status);
        error.setErrorCode(errorCode);
        error.setMessage(errorMessage);
        return error;
    }

    private void initRequest() {
        appContext = CommonApp.getInstance().getContext();
        // 10000 ms timeout, zero retries, backoff multiplier 0.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(10000, 0, 0);
        setRetryPolicy(policy);
    }

    public EncryptedJsonRequest(int method, String url, @Nullable JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                                @Nullable Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.url = url;
        this.requestBody = jsonRequest != null ? jsonRequest.toString() : null;
        initRequest();
    }

    public EncryptedJsonRequest(String url, JSONObject request, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        super(url, request, listener, errorListener);
        this.url = url;
        // This constructor calls toString on request directly, so it needs a non-null body.
        this.requestBody = request.toString();

        initRequest();
    }


    /**
     * Passes the reply on only for header status 1 with server code 0, where an absent code counts
     * as 0; status 1 with code 2, for example, goes to createServerError. Without a header object,
     * a true flag field passes and anything else becomes a CommonServerError whose code is the
     * status field when it is non-zero, otherwise the other status field. Any exception here
     * becomes a ParseError.
     */
    @Override
    public void deliverResponse(JSONObject json) {
        //调试输出日志
        EventLogger.logWithTrack(StringDecoder.decode(""), StringDecoder.decode("") + url + StringDecoder.decode("") + requestBody + "\n " + json.toString());

        //处理响应结果
        try {
            JSONObject header = json.optJSONObject(StringDecoder.decode(""));
            if (header != null) {
                int httpStatus = header.optInt(StringDecoder.decode(""));
                int geroServerCode = header.optInt(StringDecoder.decode(""), 0);

                LogUtils.dTag(StringDecoder.decode(""), url);
                LogUtils.dTag(StringDecoder.decode(""), requestBody);
                LogUtils.json(StringDecoder.decode(""), json.toString());

                if (httpStatus == 1 && geroServerCode == 0) {
                    super.deliverResponse(json);
                } else {
                    // super.deliverError is called rather than this class's override, so the
                    // override's extra logging does not run for these errors.
                    super.deliverError(createServerError(url, requestBody, json, header, httpStatus));
                }
            } else {
                if (json.optBoolean(StringDecoder.decode(""))) {
                    super.deliverResponse(json);
                } else {
                    int statusCode = json.optInt(StringDecoder.decode(""));
                    int status = json.optInt(StringDecoder.decode(""));
                    String message = json.optString(StringDecoder.decode(""));
                    CommonServerError error = new CommonServerError(json.toString());
                    error.setErrorCode(statusCode);
                    error.setErrorCode(status == 0 ? statusCode : status);
                    error.setMessage(message);
                    super.deliverError(error);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ParseError parseError = new ParseError(e);
            super.deliverError(parseError);
        }
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    @Override
    public void deliverError(VolleyError error) {
        // Delivers first, then logs the message together with the URL.
        super.deliverError(error);

        //调试输出日志
        EventLogger.logWithTrack(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage() + "   " + url);
    }


    @Override
    public String getBodyContentType() {
        if (debugEnabled) {
            return StringDecoder.decode("") + getParamsEncoding();
        } else {
            return StringDecoder.decode("") + getParamsEncoding();
        }
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        String deviceInfo = StatReportUtils.buildDeviceInfo(appContext).toString();
        if (DebugSwitch.isDebug()) {
            com.lorvaria.base.utils.LogUtils.e(StringDecoder.decode("") + deviceInfo);
        }
        headers.put(StringDecoder.decode(""), deviceInfo);
        return headers;
    }


    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {

            // Turned into text first because both the encrypted and the plain path start from the
            // string.
            String jsonString = BytesUtils.bytesToString(response.data);
            // 加密则解密
            Map<String, String> headers = response.headers;
            if (headers != null && headers.get(StringDecoder.decode("")) != null &&
                    response.headers.get(StringDecoder.decode("")).startsWith(StringDecoder.decode(""))) {
                jsonString = new String(CryptoUtils.decrypt(
                        Base64.decode(jsonString.getBytes(), Base64.DEFAULT),
                        StringDecoder.decode("").getBytes()
                ));
            }
            return Response.success(
                    new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response)
            );
        } catch (Exception e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }
}
