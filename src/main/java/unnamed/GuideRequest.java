/*
 * Sends a report. sendRequest wraps the caller's JSON under one decoded key and posts it to a host
 * chosen by getHostXmsensors, using the request builder inherited from BaseRequest2. trackEvent
 * instead hands events to the EventTracker3 singleton for this context.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>数据上报请求</p>
 */
public class GuideRequest extends BaseRequest2 {

    private final String logTag = StringDecoder.decode("");

    public GuideRequest(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }

    public void trackEvent(String eventType, JSONObject jsonObject) {
        EventTracker3.getInstance(mContext).track(eventType, jsonObject);
    }

    public void sendRequest(JSONObject jsonObject, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        String hostXmsensors = StringDecoder.decode("");
        // The decoded default is passed to getHostXmsensors, and its return value is the URL
        // actually used.
        hostXmsensors = getHostXmsensors(hostXmsensors);
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put(StringDecoder.decode(""), jsonObject);
            // Method 1 is POST in Volley's Request.Method constants. If putting the payload into
            // the wrapper JSON throws, nothing is sent and neither listener is ever called.
            requestBuilder()
                    .url(hostXmsensors)
                    .json(requestJson)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build()
                    .request();
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
            e.printStackTrace();
        }

    }

}
