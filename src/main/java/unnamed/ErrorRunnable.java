/*
 * Runs on the main thread after ErrorCallback posts it, and forwards the error's message, which
 * may be null, to the callback if one was given.
 */
package unnamed;

import com.android.volley.VolleyError;

public class ErrorRunnable implements Runnable {
    public final ErrorCallback outer;
    public final VolleyError error;

    public ErrorRunnable(ErrorCallback outer, VolleyError error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public void run() {
        if (outer.callback != null) {
            outer.callback.onError(error.getMessage());
        }
    }
}
