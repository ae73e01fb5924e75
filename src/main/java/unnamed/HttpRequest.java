/*
 * Sends a plain GET for a url on the app's shared Volley request queue. Answers and failures go to
 * the two listeners. A Builder collects the application context, url and listeners, and build
 * copies them into an immutable request.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** A plain GET of a url (a bid's win or loss notice) on the app's request queue; its answer goes to the callbacks. */
public class HttpRequest {
    private final Context context;
    private final String url;
    private final Response.Listener<String> onSuccess;
    private final Response.ErrorListener onError;

    private HttpRequest(Builder builder) {
        context = builder.context;
        url = builder.url;
        onSuccess = builder.onSuccess;
        onError = builder.onError;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void execute() {
        // StringRequest's url-only constructor uses GET. Each call adds a new request, so calling
        // execute twice sends two requests.
        RequestQueueProvider.getRequestQueue(context).add(new StringRequest(url, onSuccess, onError));
    }

    public static class Builder {
        private final Context context;
        private String url;
        private Response.Listener<String> onSuccess;
        private Response.ErrorListener onError;

        Builder(Context context) {
            // Only the application context is kept, so a request that is still queued does not
            // hold an activity.
            this.context = context.getApplicationContext();
        }

        /**
         * Each setter returns the builder for chaining; a listener left unset stays null.
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder onSuccess(Response.Listener<String> onSuccess) {
            this.onSuccess = onSuccess;
            return this;
        }

        public Builder onError(Response.ErrorListener onError) {
            this.onError = onError;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
