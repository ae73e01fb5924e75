package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;

/** The queue the SDK's requests go through: the process-wide one. */
public final class RequestQueueFactory {

    private RequestQueueFactory() {
    }

    public static RequestQueue newRequestQueue(Context context) {
        return RequestQueueProvider.getRequestQueue(context);
    }
}
