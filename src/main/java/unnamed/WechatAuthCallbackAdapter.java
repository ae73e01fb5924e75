package unnamed;

/** A WechatAuthCallback that ignores each outcome; override the ones wanted. */
public class WechatAuthCallbackAdapter implements WechatAuthCallback {

    @Override
    public void onSuccess(WeixinUserInfo userInfo) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String message) {
    }
}
