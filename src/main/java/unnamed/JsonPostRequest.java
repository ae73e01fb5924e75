/*
 * Sends four string values as a JSON body in a POST request and reports the response through the
 * caller's Volley listeners. The request URL is signed against the log host.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

public class JsonPostRequest extends BaseRequest {

    private static final String requestPath = StringDecoder.decode("");

    public JsonPostRequest(Context context) {
        super(context);
    }

    public void postRequest(String localAdPkg, String targetAdPkg, String top, String adrdlog, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        JSONObject params = new JSONObject();
        // If a put fails, the exception is printed and the request is still sent with whatever
        // fields were added before the failure.
        try {
            params.put(StringDecoder.decode(""), localAdPkg);
            params.put(StringDecoder.decode(""), targetAdPkg);
            params.put(StringDecoder.decode(""), top);
            params.put(StringDecoder.decode(""), adrdlog);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Method 1 is Volley's POST, and the URL comes from the one-argument getUrl applied to the
        // decoded path.
        requestBuilder()
                .url(getUrl(requestPath))
                .json(params)
                .success(success)
                .fail(error)
                .method(1)
                .create()
                .send();
    }

    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getUrl(String method, String params) {
        // Builds a signed URL from the log host, the method path and the parameter string.
        return CommonParamsUtils.buildSign(CommonParamsUtils.getLogHost(), method, params);
    }
}
