package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obraren.sceneadsdk.base.net.SceneNetRequest;

import org.json.JSONObject;

/** A request of the SDK to its host (the SDK's host setting): JSON through Volley. */
public abstract class BaseRequest2 {
    private static RequestQueue queue;
    protected final Context mContext;

    public BaseRequest2(Context context) {
        mContext = context.getApplicationContext();
    }

    public abstract String getFunName();

    /** The URL of a path on the SDK's host. */
    protected String getHostXmsensors(String path) {
        return SceneNetRequest.getHost(mContext) + path;
    }

    protected Builder requestBuilder() {
        return new Builder();
    }

    public class Builder {
        private String url;
        private JSONObject json;
        private Response.Listener<JSONObject> success;
        private Response.ErrorListener fail;
        private int method;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder json(JSONObject json) {
            this.json = json;
            return this;
        }

        public Builder success(Response.Listener<JSONObject> success) {
            this.success = success;
            return this;
        }

        public Builder fail(Response.ErrorListener fail) {
            this.fail = fail;
            return this;
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder build() {
            return this;
        }

        public void request() {
            synchronized (BaseRequest2.class) {
                if (queue == null) {
                    queue = Volley.newRequestQueue(mContext, new HurlStack());
                }
            }
            queue.add(new JsonObjectRequest(method, url, json, success, fail));
        }
    }
}
