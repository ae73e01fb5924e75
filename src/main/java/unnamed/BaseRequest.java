package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** A request service of the SDK's API layer: its function name, its signed URLs, and builders of its requests. */
public abstract class BaseRequest {
    protected final Context mContext;

    public BaseRequest(Context context) {
        mContext = context.getApplicationContext();
    }

    public abstract String getFunName();

    public String getUrl(String method) {
        return getUrl(getFunName(), method);
    }

    public String getUrl(String funName, String method) {
        return CommonParamsUtils.buildSign(CommonParamsUtils.getHttpHost(), funName, method);
    }

    /** a signed URL on the commerce (pay) host */
    public String getHostCommerceNew(String method) {
        return CommonParamsUtils.buildSign(CommonParamsUtils.getPayHost(), getFunName(), method);
    }

    public RequestBuilderBase.BuilderBase<ApiRequest, JSONObject> requestBuilder() {
        return ApiRequest.builder(mContext);
    }
}
