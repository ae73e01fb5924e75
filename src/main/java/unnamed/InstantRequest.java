/*
 * Builds a request URL from parameters and hands it to RequestSender to send or preload.
 * buildParams takes query parameters parsed from uri and overlays requestParams on them. Before
 * that it folds commonParams into the JSON string under key "f". It also fills in default scheme
 * and host values when they are absent.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class InstantRequest extends BaseRequest {

    public InstantRequest(RequestParams params) {
        super(params);
    }

    private Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(uri)) {
            params.putAll(UrlUtils.parseParams(uri));
        }

        // 合并公共参数f
        if (commonParams != null && commonParams.size() > 0 && requestParams.containsKey("f")) {
            // If "f" is not valid JSON, the exception is swallowed and "f" is left unchanged. On
            // success the merged JSON is written back into requestParams itself.
            String ak = (String) requestParams.get("f");
            try {
                JSONObject jsonObject = new JSONObject(ak);
                for (String k : commonParams.keySet()) {
                    jsonObject.put(k, commonParams.get(k));
                }

                requestParams.put("f", jsonObject.toString());
            } catch (Exception e) {
            }
        }

        // Keys in requestParams replace same-named keys parsed from the uri.
        params.putAll(requestParams);

        // The defaults only fill gaps: a scheme or host given by the uri or requestParams is kept.
        if (!params.containsKey("scheme")) {
            params.put("scheme", "oaps");
        }

        if (!params.containsKey("host")) {
            params.put("host", "instant");
        }

        return params;
    }

    @Override
    public final void preload(Context context) {

        RequestSender.preload(context, UrlUtils.buildUrl(buildParams()), requestParams, callback, commonParams, handler, tag);
    }

    @Override
    public final void request(Context context) {

        Map<String, Object> params = buildParams();
        // Unlike preload, sending passes the application context rather than the caller's context.
        RequestSender.send(context.getApplicationContext(), UrlUtils.buildUrl(params), requestParams, callback, commonParams, handler, tag);
    }

}
