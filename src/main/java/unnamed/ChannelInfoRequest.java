/*
 * Posts an empty JSON body through NetworkManager2 to the address StringDecoder.decode returns,
 * and hands the reply or the error to the given Volley listeners. The shared instance keeps no
 * state.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Asks the server which channel this install belongs to.
 */
public class ChannelInfoRequest {

    private static final ChannelInfoRequest INSTANCE = new ChannelInfoRequest();

    public static ChannelInfoRequest getInstance() {
        return INSTANCE;
    }

    public void fetch(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        NetworkManager2.getInstance().post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
    }
}
