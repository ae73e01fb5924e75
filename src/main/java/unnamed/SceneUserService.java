/*
 * Answers the SDK's questions about the signed-in user. The WeChat login state and the aid binding
 * go to the one WxLoginManager made with this service. The user details are fetched through the
 * app's user API.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.lorvaria.base.bean.mine.account.UserInfoBean;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.IUserService;

import org.json.JSONObject;

/** The signed-in user for the SDK: the SDK's WeChat login state ({@link WxLoginManager}) and the app's user info. */
public class SceneUserService implements IUserService {
    private final WxLoginManager wxLoginManager;

    public SceneUserService(Context context) {
        // The manager is made once, from the given context, so every call on this service uses the
        // same one.
        wxLoginManager = new WxLoginManager(context);
    }

    public WxLoginManager getWxLoginManager() {
        return wxLoginManager;
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return wxLoginManager.getUserLoginResult();
    }

    @Override
    public void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        wxLoginManager.requestWithKey(aid, listener, errorListener);
    }

    @Override
    public void getUserInfoFromNet(ResultCallback4<UserInfoBean> callback) {
        // Only a loaded user info reaches the callback, through onSuccess; a token change is
        // ignored here.
        NetworkManager2.getInstance().getUserApi().requestUserInfo(new AccountListener() {
            @Override
            public void onUserInfoLoaded(UserInfoBean userInfo) {
                callback.onSuccess(userInfo);
            }

            @Override
            public void onTokenChanged(String token) {
            }
        });
    }
}
