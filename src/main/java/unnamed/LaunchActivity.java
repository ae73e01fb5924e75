/*
 * Runs one WeChat authorisation round. startLogin or startBind stores the callback in a static
 * slot and opens this activity, and onCreate sends a SendAuth request. handleIntent passes
 * WeChat's reply to onResp, which turns it into success, cancel or error on that callback, and
 * then the activity finishes. startLogin and startBind do exactly the same thing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Entry screen of WeChat sign-in and bind: asks WeChat for the user's authorisation (the app's WeChat id is hidden),
 * hands WeChat's answer to the waiting callback and closes. The lifecycle monitor leaves it out of its records.
 */
public class LaunchActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The slot is cleared when answered, so each callback fires at most once. A second start
     * before an answer replaces the first callback, which then never hears back.
     */
    private static WechatAuthCallback pending;

    public static void startLogin(Activity activity, WechatAuthCallback callback) {
        start(activity, callback);
    }

    public static void startBind(Activity activity, WechatAuthCallback callback) {
        start(activity, callback);
    }

    private static void start(Activity activity, WechatAuthCallback callback) {
        pending = callback;
        activity.startActivity(new Intent(activity, LaunchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, StringDecoder.decode(""), true);
        api.registerApp(StringDecoder.decode(""));
        // No new request is sent when the intent is WeChat's reply or the activity is being
        // recreated, so a request is never sent twice.
        if (api.handleIntent(getIntent(), this) || savedInstanceState != null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode("");
        // The state is the current time in milliseconds, and nothing in this class checks it
        // later.
        req.state = String.valueOf(System.currentTimeMillis());
        if (!api.sendReq(req)) {
            answer(null, StringDecoder.decode(""));
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            WeixinUserInfo userInfo = new WeixinUserInfo();
            userInfo.code = ((SendAuth.Resp) resp).code;
            answer(userInfo, null);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            // Both arguments null means cancel, which answer turns into onCancel.
            answer(null, null);
        } else {
            answer(null, resp.errStr == null ? String.valueOf(resp.errCode) : resp.errStr);
        }
    }

    private void answer(WeixinUserInfo userInfo, String error) {
        WechatAuthCallback callback = pending;
        pending = null;
        if (callback != null) {
            if (userInfo != null) {
                callback.onSuccess(userInfo);
            } else if (error == null) {
                callback.onCancel();
            } else {
                callback.onError(error);
            }
        }
        finish();
    }
}
