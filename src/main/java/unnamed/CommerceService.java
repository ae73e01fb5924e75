/*
 * Sends one JSON POST carrying a single integer field taken from type, to a URL formed by
 * BaseRequest's getHostCommerceNew. The request goes through BaseRequest's requestBuilder, and its
 * outcome reaches the caller only through the supplied Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class CommerceService extends BaseRequest {

    private final String className = getClass().getSimpleName();

    public CommerceService(Context context) {
        super(context);
    }

    public void requestCommerceInfo(int type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getHostCommerceNew(StringDecoder.decode(""));
        try {
            JSONObject param = new JSONObject();
            param.put(StringDecoder.decode(""), type);
            // The listeners are handed to the builder unchanged, so success and error callbacks
            // run wherever the BaseRequest request pipeline delivers them.
            requestBuilder().url(url).json(param).success(listener).fail(errorListener).method(Request.Method.POST).build().request();
        } catch (Exception e) {
            // An exception thrown while filling the JSON or building and sending the request is
            // only logged, not rethrown. In that case neither listener is invoked by this method.
            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + e.getLocalizedMessage());
        }
    }

    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }

    public Context getContext() {
        return mContext;
    }
}
