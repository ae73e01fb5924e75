// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk, not served by a registry). No WeChat app answers here:
// a sign-in request is answered as a user who cancels it would answer, unless a test has put an authorisation code
// in authCode, which the next sign-in answer then carries. Answers go, on the main thread, to the handler that was
// last given to handleIntent (the sign-in screen), as WeChat's answer reaches the app's entry screen.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {

    /** Set by a test only: the code of a user who authorises the next sign-in. */
    public static volatile String authCode;

    private static IWXAPIEventHandler handler;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm") != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.state = ((SendAuth.Req) req).state;
                resp.transaction = req.transaction;
                String code = authCode;
                authCode = null;
                if (code == null) {
                    resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                } else {
                    resp.errCode = BaseResp.ErrCode.ERR_OK;
                    resp.code = code;
                }
                IWXAPIEventHandler target = handler;
                if (target == null) {
                    return false;
                }
                new Handler(Looper.getMainLooper()).post(() -> target.onResp(resp));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
                handler = eventHandler;
                return false;
            }
        };
    }
}
