/*
 * Requests the home tab list by posting an empty JSON body through NetworkManager2 to a path from
 * StringDecoder, and hands the result to the caller's Volley listeners.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The home screen's tab list from the server.
 */
public class TabApi {

    private static final TabApi INSTANCE = new TabApi();

    public static TabApi getInstance() {
        return INSTANCE;
    }

    public void requestTabs(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        NetworkManager2.getInstance().post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
    }
}
