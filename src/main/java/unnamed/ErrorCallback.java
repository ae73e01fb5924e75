/*
 * Volley error listener that moves each failure to the main thread by posting an ErrorRunnable
 * that wraps the error. The runnable then passes the message to the ApiCallback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorCallback implements Response.ErrorListener {
    public final ApiCallback callback;

    public ErrorCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new ErrorRunnable(this, error));
    }
}
