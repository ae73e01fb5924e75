/*
 * Singleton that starts login and bind flows through LaunchActivity once it has an Activity to
 * launch from. Both flows resolve the Activity from the given Context, fall back to the top
 * Activity, and return silently if neither exists. loginWithCallback wraps a LoginCallback in a
 * WechatAuthCallbackAdapter and runs login with it. Both failure callbacks of that adapter report
 * to the LoginCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorvaria.cleaner.module.mine.account.login.other.LoginCallback;

/**
 * <p>登录管理类</p>
 */
public class LoginManager implements WechatAuthProvider, LoginProvider, PermissionActionListener {

    /**
     * The private constructor keeps the SingletonHolder instance the only one.
     */
    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return LoginManager.SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is created during the holder's class initialization, on the first
     * getInstance call. JVM class initialization makes this thread-safe without locking.
     */
    public static class SingletonHolder {

        private static final LoginManager INSTANCE = new LoginManager();

        private SingletonHolder() {
        }

        public static LoginManager getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void login(Context context, final WechatAuthCallback callback) {
        if (context == null) {
            return;
        }

        // Uses the Activity behind the Context if there is one. Otherwise it takes the current top
        // Activity.
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        }

        if (activity == null) {
            return;
        }

        // Only login runs this check and shows a short toast before returning. bind launches
        // without it.
        if (!AppUtils3.isWechatAvailable(activity)) {
            ToastHelper.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            return;
        }

        LaunchActivity.startLogin(activity, callback);
    }

    @Override
    public void bind(Context context, WechatAuthCallback callback) {
        if (context == null) {
            return;
        }

        Activity activity = com.blankj.utilcode.util.ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        }

        if (activity == null) {
            return;
        }
        LaunchActivity.startBind(activity, callback);
    }

    @Override
    public void loginWithCallback(String loginStyle, Context context, @Nullable final LoginCallback loginCallback) {
        // When the check fails, this returns before any LoginCallback method runs, so the caller
        // gets no notification, and login's toast is never reached on this path.
        if (!AppUtils3.isWechatAvailable(context)) {
            return;
        }
        if (loginCallback != null) {
            loginCallback.a(LoginCallback.LOGIN_STYLE.WEIXIN);
        }
        login(context, new WechatAuthCallbackAdapter() {
            @Override
            public void onSuccess(WeixinUserInfo userInfo) {
                super.onSuccess(userInfo);

            }

            @Override
            public void onCancel() {
                super.onCancel();
                if (loginCallback != null) {
                    loginCallback.onError();
                }
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                if (loginCallback != null) {
                    loginCallback.onError();
                }
            }
        });
    }

    @Override
    public void onPermissionRequest(Activity activity, String enabledPermissionName, ShareListener listener) {

    }
}
