/*
 * Process-wide sender of tracking events and user feedback through one GuideRequest client.
 * submitFeedback announces progress on the default EventBus as FeedbackEvent codes: 1 before
 * sending, then 2 on a server response or 3 on a Volley error.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackReporter {

    public final static String TAG = StringDecoder.decode("");

    private GuideRequest client;
    private Context appContext;

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile FeedbackReporter instance;

    private FeedbackReporter(Context context) {
        // Keeps the application context, not the caller's context, so the singleton does not hold
        // an Activity.
        appContext = context.getApplicationContext();
        client = new GuideRequest(context);
    }

    // 提供一个公有的方法来获取单例对象
    public static FeedbackReporter getInstance(Context context) {
        // The context matters only on the first call. Later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            synchronized (FeedbackReporter.class) {
                if (instance == null) {
                    instance = new FeedbackReporter(context);
                }
            }
        }
        return instance;
    }

    public void sendEvent(String event, JSONObject content) {
        client.trackEvent(event, content);
    }

    public void submitFeedback(String feedbackContent) {
        // Subscribers see code 1 even if building the JSON fails. In that case the catch posts no
        // follow-up code.
        EventBus.getDefault().post(new FeedbackEvent(1));
        try {
            JSONObject content = new JSONObject();
            content.put(StringDecoder.decode(""), feedbackContent);
            client.sendRequest(content, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // post sucess event to bus
                    EventBus.getDefault().post(new FeedbackEvent(2));
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // post error event to bus
                    EventBus.getDefault().post(new FeedbackEvent(3));
                }
            });
        } catch (JSONException e) {
            // Only a JSONException from building the body lands here. Request errors go to the
            // error listener instead.
            LogUtils.loge(FeedbackReporter.TAG, e);
            e.printStackTrace();
        }
    }
}
