package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/** The account server's sign-in calls, through the app's request layer (NetworkManager2; paths hidden). */
public class AccountApi {

    private static final AccountApi INSTANCE = new AccountApi();

    public static AccountApi getInstance() {
        return INSTANCE;
    }

    /** Signs in with the WeChat user. */
    public void fetchWithParams(WeixinUserInfo userInfo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        UserApi.getInstance().postUserInfo(userInfo, listener, errorListener);
    }

    /** Signs the device's user in, bound to bindUserId (forceBind: even when bound to another). */
    public void requestLogin(String bindUserId, boolean forceBind, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("bindUserId", bindUserId);
            body.put("forceBind", forceBind);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkManager2.getInstance().post(StringDecoder.decode(""), body, listener, errorListener);
    }

    /** The signed-in account's state (a new user or not). */
    public void requestAccountStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        NetworkManager2.getInstance().post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
    }
}
