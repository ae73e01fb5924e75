/*
 * Makes one Volley queue the first time it is asked, from the caller's application context, and
 * returns that same queue to every later caller. The method is synchronized so that concurrent
 * first calls still create only one queue.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The process-wide Volley queue. */
public final class RequestQueueProvider {

    private static RequestQueue queue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
