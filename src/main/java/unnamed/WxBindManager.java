/*
 * Binds a WeChat user to the account by posting its icon URL, nickname, openId and unionId through
 * JsonPostRequest, then reports a WxBindResult to the caller. A bound flag is set only after a
 * reply with code 0, and once set, later bind attempts fail locally without a network call. Null
 * input and the already-bound state are both answered at once with code -1. Network errors are
 * turned into a result that carries the HTTP status when one is available.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.wx.WxBindResult;
import com.obraren.sceneadsdk.base.wx.WxUserInfo;

import org.json.JSONObject;

/**
 * 微信绑定管理
 *
 */
public class WxBindManager {

    private final JsonPostRequest api;
    private boolean bound;
    /**
     * Created lazily from the application context on the first getInstance call and reused after
     * that.
     */
    private static WxBindManager instance;

    public WxBindManager(Context context) {
        api = new JsonPostRequest(context);
        // bound starts false and no shown code resets it, so one successful bind blocks every
        // later bind for the life of this instance.
        this.bound = false;
    }

    /**
     * 获取到当前的对象
     *
     * @return WxBindManager
     */
    public static WxBindManager getInstance() {
        if (instance == null) {
            instance = new WxBindManager(BaseApplicationProxy.getContext());
        }
        return instance;
    }

    private void handleBindResponse(Response.Listener<WxBindResult> listener, JSONObject response) {
        LogUtils.logi(null, StringDecoder.decode("") + response);
        // fastjson maps the reply's fields onto WxBindResult. A code of 0 is the only success
        // signal; it sets success and marks the manager bound. The listener is called on failure
        // as well, with the parsed result as it is.
        WxBindResult result = JSON.parseObject(response.toString(), WxBindResult.class);
        if (result != null && result.getCode() == 0) {
            result.setSuccess(true);
            this.bound = true;
        }
        if (listener != null) {
            listener.onResponse(result);
        }
    }

    /**
     * 绑定微信
     *
     * @param object      UserInfo
     * @param bindHandler
     */
    public void bindWeChat(WxUserInfo object, Response.Listener<WxBindResult> bindHandler) {
        // Missing user info fails at once with code -1, without sending a request.
        if (object == null) {
            if (bindHandler != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(StringDecoder.decode(""));
                result.setSuccess(false);
                bindHandler.onResponse(result);
            }
            return;
        }
        // A bind attempted after a successful one is rejected locally, also with code -1.
        if (this.bound) {
            if (bindHandler != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(StringDecoder.decode(""));
                result.setSuccess(false);
                bindHandler.onResponse(result);
            }
            return;
        }
        api.postRequest(object.getIconUrl(), object.getNickName(), object.getOpenId(), object.getUnionId(),
                response -> handleBindResponse(bindHandler, response),
                errorResponse -> {
                    if (bindHandler != null) {
                        WxBindResult result = new WxBindResult();
                        result.setSuccess(false);
                        if (errorResponse.networkResponse != null) {
                            result.setCode(errorResponse.networkResponse.statusCode);
                        }
                        // If no status code was set, the code is still 0 here, which would read as
                        // success, so it is forced to -1. For example, an error with no HTTP
                        // response gives -1, and a reply with status 500 keeps 500.
                        if (result.getCode() == 0) {
                            result.setCode(-1);
                        }

                        result.setMsg(errorResponse.getMessage());
                        bindHandler.onResponse(result);
                    }
                    LogUtils.loge(null, StringDecoder.decode("") + errorResponse.getMessage());
                });
    }

    /**
     * 是否已经绑定
     *
     * @return true 已绑定|false 未绑定
     */
    public boolean isBound() {
        return bound;
    }
}
