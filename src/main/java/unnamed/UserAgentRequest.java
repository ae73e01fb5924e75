/*
 * Reports the device's web and HTTP user-agent strings to the config host in a signed request.
 * Results go to the caller's Volley listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.net.URLEncoder;

import org.json.JSONObject;

public class UserAgentRequest extends BaseRequest {

    public UserAgentRequest(Context context) {
        super(context);
    }

    /**
     * Sent with method 1, which is Volley's POST.
     */
    public void postUserAgent(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Built outside the try, so a failure here reaches the caller instead of being printed.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject params = new JSONObject();
            String webUserAgent = Machine.getUserAgentWeb();
            String httpUserAgent = Machine.getUserAgentHttp();
            // Each agent is URL-encoded and added only when it is non-empty, so the body may hold
            // one field, both or neither. URLEncoder.encode(String) uses the platform default
            // charset.
            if (!TextUtils.isEmpty(webUserAgent)) {
                params.put(StringDecoder.decode(""), URLEncoder.encode(webUserAgent));
            }
            if (!TextUtils.isEmpty(httpUserAgent)) {
                params.put(StringDecoder.decode(""), URLEncoder.encode(httpUserAgent));
            }
            ((ApiRequest) ApiRequest.builder(mContext)
                    .url(url)
                    .json(params)
                    .success(success)
                    .fail(error)
                    .method(1)
                    .build())
                    .request();
        } catch (Exception e) {
            // A failure while building or sending is only printed here, and this catch invokes
            // neither listener.
            e.printStackTrace();
        }
    }

    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getUrl(String method) {
        // Signs a URL from the config host, this request's function name and the given path.
        return CommonParamsUtils.buildSign(CommonParamsUtils.getConfigHost(), getFunName(), method);
    }

}
