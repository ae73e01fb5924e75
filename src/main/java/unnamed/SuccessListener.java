/*
 * Volley success listener that hops to the main thread by posting a SuccessRunnable with the
 * parsed JSONObject. The ApiCallback converts and receives the reply there.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 请求返回
 */
public class SuccessListener implements Response.Listener<JSONObject> {
    public final ApiCallback callback;

    public SuccessListener(ApiCallback object) {
        this.callback = object;
    }

    @Override
    public void onResponse(JSONObject response) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new SuccessRunnable(this, response));

    }
}
