package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lorvaria.base.bean.mine.account.UserInfoBean;

import org.json.JSONObject;

/**
 * The account server's user calls, through the app's request layer (NetworkManager2; paths hidden). A call carries the
 * signed-in user's token, a WeChat sign-in or bind also the WeChat user.
 */
public class UserApi {

    private static final UserApi INSTANCE = new UserApi();

    public static UserApi getInstance() {
        return INSTANCE;
    }

    private static JSONObject withToken(JSONObject body) throws Exception {
        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        if (user != null && !TextUtils.isEmpty(user.accessToken)) {
            body.put("accessToken", user.accessToken);
        }
        return body;
    }

    public void fetchUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        NetworkManager2.getInstance().post(StringDecoder.decode(""), withToken(new JSONObject()), listener, errorListener);
    }

    /** Signs in with the WeChat user, or binds it to the signed-in user. */
    public void postUserInfo(WeixinUserInfo userInfo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        NetworkManager2.getInstance().post(StringDecoder.decode(""), withToken(new JSONObject(JSON.toJSONString(userInfo))), listener, errorListener);
    }

    public void unbindWeixin(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        JSONObject body = withToken(new JSONObject());
        body.put("unbindWeixin", true);
        NetworkManager2.getInstance().post(StringDecoder.decode(""), body, listener, errorListener);
    }
}
