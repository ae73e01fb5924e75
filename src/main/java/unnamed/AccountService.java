package unnamed;

import android.app.Activity;
import android.content.Context;

import com.lorvaria.base.bean.mine.account.UserInfoBean;

import org.greenrobot.eventbus.EventBus;

/** The signed-in user: WeChat sign-in and bind, the stored user info, sign-out. */
public class AccountService {

    /** Hands the signed-in user's info to the listener, signing in with WeChat first when no one is; a failure or
     *  cancel reaches onTokenChanged. */
    public void login(AccountListener listener) {
        if (AccountManager.isLoggedIn()) {
            UserInfoManager.getInstance().refreshUserInfo(listener);
            return;
        }
        Context context = AppUtils3.getAppContext();
        if (!AppUtils3.isWechatAvailable(context)) {
            LoginManager.getInstance().login(context, null);
            listener.onTokenChanged(null);
            return;
        }
        LoginManager.getInstance().login(context, new WechatAuthCallback() {
            @Override
            public void onSuccess(WeixinUserInfo userInfo) {
                loginByWeixin(userInfo, listener);
            }

            @Override
            public void onCancel() {
                listener.onTokenChanged(null);
            }

            @Override
            public void onError(String message) {
                listener.onTokenChanged(message);
            }
        });
    }

    /** WeChat authorisation of the user, to bind WeChat to the account. */
    public void requestWeixinAuth(Context context, WechatAuthCallback callback) {
        LoginManager.getInstance().bind(context, callback);
    }

    public void loginByWeixin(WeixinUserInfo userInfo, AccountListener listener) {
        UserInfoManager.getInstance().postRequest(userInfo, listener);
    }

    /** Authorisation by another provider than WeChat: none is built into the app. */
    public void authorize(Activity activity, String authInfo, ShareListener listener) {
        listener.onError("no authorisation provider for " + authInfo);
    }

    public String getToken() {
        UserInfoBean user = getUserInfo();
        return user == null ? null : user.accessToken;
    }

    /** The listener hears of the user info (and a new token) once the server answers. */
    public void addAccountListener(AccountListener listener) {
        UserInfoManager.getInstance().refreshUserInfo(listener);
    }

    public UserInfoBean getUserInfo() {
        return UserInfoManager.getInstance().getUserInfo();
    }

    public void saveUserInfo(UserInfoBean userInfo) {
        UserInfoManager.getInstance().setUserInfo(userInfo);
        EventBus.getDefault().post(new AccountEvent(1));
    }

    public void logout() {
        AdTimeStore.putUserInfoJson("");
        UserInfoManager.clearInstance();
        EventBus.getDefault().post(new AccountEvent(0));
    }
}
