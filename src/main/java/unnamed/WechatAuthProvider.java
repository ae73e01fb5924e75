package unnamed;

import android.content.Context;

/** Signs a user in with WeChat, or binds WeChat to the signed-in user. */
public interface WechatAuthProvider {

    void login(Context context, WechatAuthCallback callback);

    void bind(Context context, WechatAuthCallback callback);
}
