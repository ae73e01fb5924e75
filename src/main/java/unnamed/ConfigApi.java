/*
 * Singleton that asks for the home bubbles and the white list. Each request posts an empty JSON
 * object through NetworkManager2, and the result goes to the caller's listeners.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Home configuration from the server: the bubbles and the package white list.
 */
public class ConfigApi {

    private static final ConfigApi INSTANCE = new ConfigApi();

    public static ConfigApi getInstance() {
        return INSTANCE;
    }

    public void requestBubbles(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The path comes from StringDecoder.decode; the request carries no parameters.
        NetworkManager2.getInstance().post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
    }

    public void requestWhiteList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        NetworkManager2.getInstance().post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
    }
}
