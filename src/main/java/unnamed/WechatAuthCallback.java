package unnamed;

/** The outcome of a WeChat sign-in or bind. */
public interface WechatAuthCallback {

    void onSuccess(WeixinUserInfo userInfo);

    void onCancel();

    void onError(String message);
}
