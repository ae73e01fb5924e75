/*
 * Sends a diagnostic report as a JSON POST through a Volley-style request builder. postReport
 * fills the body with the caller's data, method name and error message, and adds the web user
 * agent. The base class turns a path into a URL, and getHost picks the host from the scene-ad
 * service's network mode. Both outcomes are only logged under a tag derived from
 * InsideGuideService.TAG.
 */
package unnamed;

import android.content.Context;

import c.x.s.InsideGuideService;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportRequest extends BaseRequest2 {
    private static final String LOG_TAG = InsideGuideService.TAG + ww.a("");

    public static String getLogTag() {
        return LOG_TAG;
    }

    public ReportRequest(Context context) {
        super(context);
    }

    public void postReport(String method,String errorMessage, String data) {
        String url = getUrl(ww.a(""));
        JSONObject body = new JSONObject();
        // If put throws, the exception is only printed, and the request still goes out with
        // whatever fields were added before the failure.
        try {
            body.put(ww.a(""), data);
            body.put(ww.a(""), method);
            body.put(ww.a(""), errorMessage);
            body.put(ww.a(""), Machine.getUserAgentWeb());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder().setUrl(url)
                .setParams(body)
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logd(getLogTag(), ww.a(""));
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.loge(getLogTag(), error.getMessage());
                    }
                })
                .setMethod(Request.Method.POST)
                .build()
                .send();
    }

    @Override
    public String getHost() {
        // getNetMode is read again for each branch. Modes 0, 2 and 3 each have their own host, and
        // every other value, including 1, falls to the last branch.
        IModuleSceneAdService service = ServiceLocator.get(IModuleSceneAdService.class);
        if (service.getNetMode() == 0){
            return ww.a("");
        }else if (service.getNetMode() == 2){
            return ww.a("");
        }else if (service.getNetMode() == 3){
            return ww.a("");
        }else {
            return ww.a("");
        }
    }

    @Override
    public String getFunName() {
        return ww.a("");
    }
}
