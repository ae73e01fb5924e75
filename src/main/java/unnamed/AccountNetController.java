package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/** Account calls whose raw answer the caller reads. */
public class AccountNetController {

    /** Binds the WeChat user to the signed-in account. */
    public void bindWeixin(WeixinUserInfo userInfo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        UserApi.getInstance().postUserInfo(userInfo, listener, errorListener);
    }
}
