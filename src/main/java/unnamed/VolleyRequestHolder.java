/*
 * Base for classes that send Volley requests. The constructor keeps the application context and
 * fetches a RequestQueue for it from RequestQueueProvider; subclasses supply a tag through
 * getRequestTag. release drops both references, leaving volleyQueue and appContext null.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;

public abstract class VolleyRequestHolder {

    /**
     * Public and not final, so any caller can reassign these mode values.
     */
    public static int MODE_DEFAULT = 0;

    public static int MODE_PRIMARY = 1;

    public static int MODE_SECONDARY = 2;

    public Context appContext;

    public RequestQueue volleyQueue;

    public VolleyRequestHolder(Context context) {
        // The application context is kept rather than the one passed in, so the holder does not
        // pin a shorter-lived context such as an Activity.
        appContext  = context.getApplicationContext();
        volleyQueue = RequestQueueProvider.getRequestQueue(appContext);
    }

    public void release() {
        if (volleyQueue != null) {
            volleyQueue = null;
        }
        if (appContext != null) {
            appContext = null;
        }
    }

    public abstract String getRequestTag();

}
