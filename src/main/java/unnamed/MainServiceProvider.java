/*
 * Implements the main service interface under the given router path and forwards most requests to
 * EventBusHolder or AccountApi with the caller's Volley listeners. Login runs through ensureLogin,
 * doLogin and fetchAccountStatus. ensureLogin waits for an account token if there is none, doLogin
 * clears a cache and requests login, and the account status request that follows stores the
 * new-user flag and reports to the caller. syncAppStart fetches start-up data once a token exists,
 * and handleAppStart parses it, tracks an event, stores the first-start flag and starts
 * AdStateManager. handleAppStart reads the context that init stores.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.base.bean.mine.account.UserInfoBean;
import com.lorvaria.base.router.main.IMainServiceOld;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.module.home.index.model.bean.AppStartBean;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
@Route(path = "/main/provider/MainService")
public class MainServiceProvider implements IMainServiceOld {

    /**
     * Set by init; handleAppStart passes it to AdTimeStore, EventTracker and ChannelReader.
     */
    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void requestWithParams(WeixinUserInfo weixinUserInfo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        AccountApi.getInstance().fetchWithParams( weixinUserInfo,listener, errorListener);
    }

    @Override
    public void reportEvent(String event) {
        // Exceptions thrown while sending are printed and swallowed; the response and any error
        // are only logged, so the caller learns nothing of the outcome.
        try {
            EventBusHolder.getInstance().sendEvent(event
                    , new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + jsonObject.toString());
                        }
                    }
                    , new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + volleyError.toString());
                        }
                    });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void requestConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Unlike requestStatus, no exception is caught here, so an unchecked one reaches the
        // caller.
        EventBusHolder.getInstance().fetchConfig(listener, errorListener);
    }

    @Override
    public void requestStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            EventBusHolder.getInstance().fetchStatus(listener, errorListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestInfo(final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        EventBusHolder.getInstance().fetchInfo(listener, errorListener);
    }

    @Override
    public void requestPolicy() {
        // Sends the policy request with empty listeners, discarding its result; loadPolicy is the
        // variant that forwards the result to the caller.
        EventBusHolder.getInstance().fetchPolicy(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
    }

    @Override
    public void loadPolicy(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        EventBusHolder.getInstance().fetchPolicy(listener, errorListener);
    }

    @Override
    public void requestCheck() {
        try {
            // The result and any error are discarded; only exceptions thrown while sending are
            // printed.
            EventBusHolder.getInstance().fetchCheck(
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ensureLogin(final String bindUserId, final boolean forceBind, final ResultCallback4<Boolean> callback) {
        // An empty or null token counts as missing. Login is then deferred until the account
        // listener reports loaded user info or a token change, and either callback starts doLogin.
        // With a token, the launch flag is set and doLogin runs at once. Both routes pass the same
        // bindUserId, forceBind and callback on to doLogin.
        String token = NetworkManager2.getInstance().getAccount().getToken();
        AdPlacementRouter.log(StringDecoder.decode(""));
        if (TextUtils.isEmpty(token)) {
            AdPlacementRouter.log(StringDecoder.decode(""));
            NetworkManager2.getInstance().getAccount().addAccountListener(new AccountListener() {
                @Override
                public void onUserInfoLoaded(UserInfoBean userInfo) {
                    PerfLogger.logStageElapsedSimple(true);
                    LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSON(userInfo).toString());
                    LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    AdPlacementRouter.log(StringDecoder.decode(""));
                    doLogin(bindUserId, forceBind, callback);
                }

                @Override
                public void onTokenChanged(String token) {
                    // The two listener callbacks differ only in the flag passed to PerfLogger and
                    // in what they log.
                    PerfLogger.logStageElapsedSimple(false);
                    LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    AdPlacementRouter.log(StringDecoder.decode(""));
                    doLogin(bindUserId, forceBind, callback);
                }
            });

        } else {
            AdStateManager.getInstance().setLaunchFlag();
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdPlacementRouter.log(StringDecoder.decode(""));
            doLogin(bindUserId, forceBind, callback);
            // Here PerfLogger is called after doLogin has sent its request, while in the listener
            // callbacks above it is called before doLogin.
            PerfLogger.logStageElapsedSimple(true);
        }
    }

    @Override
    public void syncAppStart() {
        // Without a token nothing happens, so neither AdStateManager.start nor the result report
        // runs on that path.
        String token = NetworkManager2.getInstance().getAccount().getToken();
        if (!TextUtils.isEmpty(token)) {
            try {
                LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
                EventBusHolder.getInstance().fetchStartInfo(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        handleAppStart(jsonObject);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network error takes the same fallback as unparsable data in
                        // handleAppStart: start AdStateManager, log a failed stage and report
                        // failure, here with the error message.
                        AdStateManager.getInstance().start();
                        PerfLogger.logStageElapsedFlagged(false);

                        ReportHelper.reportResult(false, volleyError.getMessage());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleAppStart(JSONObject jsonObject) {
        // Only when DebugUtils.isDebug() is true, the data object is written both to the platform
        // log and, on the background executor, to the app log.
        if (DebugUtils.isDebug()) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + jsonObject.optJSONObject(StringDecoder.decode("")));
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + jsonObject.optJSONObject(StringDecoder.decode("")));
                }
            });
        }
        JSONObject data = jsonObject.optJSONObject(StringDecoder.decode(""));
        // appStart is null when the data object is missing or its nested string does not parse;
        // optString yields an empty string for an absent field, and fastjson's parseObject returns
        // null for empty text.
        AppStartBean appStart = data == null ? null : JSON.parseObject(data.optString(StringDecoder.decode("")), AppStartBean.class);
        if (appStart == null) {
            AdStateManager.getInstance().start();
            PerfLogger.logStageElapsedFlagged(false);
            ReportHelper.reportResult(false, jsonObject.toString());
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), appStart.channel);
        String scene = StringDecoder.decode(AdTimeStore.isExpired(context) ? "" : "");
        params.put(StringDecoder.decode(""), scene);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        EventTracker.getInstance(context).trackEvent(StringDecoder.decode(""), params);

        // The first-start flag comes from a separate nested object of the response, not from
        // AppStartBean; optBoolean gives false when it is absent, and the flag is stored before
        // AdStateManager starts.
        boolean isFirst = jsonObject.optJSONObject(StringDecoder.decode("")).optBoolean(StringDecoder.decode(""));
        CommonSettingConfig.getInstance().setFirstStart(isFirst);
        AdStateManager.getInstance().start();

        // The extra SDK initialisation runs only when deepOptimize is non-empty and equals a fixed
        // value ignoring case, and a second fixed comparison also holds; the channel falls back to
        // ChannelReader when the server left it empty.
        if (!TextUtils.isEmpty(appStart.deepOptimize)
                && StringDecoder.decode("").equalsIgnoreCase(appStart.deepOptimize)
                && StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            String channel = TextUtils.isEmpty(appStart.channel) ? ChannelReader.getChannel(context) : appStart.channel;
            SceneAdSdk.initCsjUroiSdk(StringDecoder.decode(""), channel);
        }
        // Success is reported with the server's channel, which may be empty even when
        // ChannelReader supplied one above.
        ReportHelper.reportResult(true, appStart.channel);
        PerfLogger.logStageElapsedFlagged(true);
    }

    @Override
    public void requestSomething(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        EventBusHolder.getInstance().fetchSomethingElse(listener, errorListener);
    }

    @Override
    public void requestData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

    }

    @Override
    public void updateState(boolean array) {

    }

    @Override
    public void doLogin(final String bindUserId, final boolean forceBind, final ResultCallback4<Boolean> callback) {
        // The cache for bindUserId is cleared before the login request is sent.
        AdPlacementRouter.log(StringDecoder.decode(callback == null ? "" : ""));
        EventBusHolder.getInstance().clearCache(bindUserId);
        AccountApi.getInstance().requestLogin(bindUserId, forceBind
                , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        AdPlacementRouter.log(StringDecoder.decode(""));
                        // Login success and login failure lead to the same account status fetch,
                        // so the caller's callback reflects that second request; with a null
                        // callback nothing follows the login.
                        if (callback != null) {
                            fetchAccountStatus(callback);
                        }
                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        AdPlacementRouter.log(StringDecoder.decode("") + volleyError.getMessage());
                        if (callback != null) {
                            fetchAccountStatus(callback);
                        }
                    }
                });
    }

    @Override
    public void updateFlag(boolean array) {

    }

    @Override
    public void refresh() {

    }

    private void fetchAccountStatus(final ResultCallback4<Boolean> callback) {
        LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
        AdPlacementRouter.log(StringDecoder.decode(""));
        // Starts the login-state fetch with a no-op result handler and, without waiting for it,
        // sends the account status request below.
        EventBusHolder.getInstance().fetchLoginState(result -> {});
        AccountApi.getInstance().requestAccountStatus(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                AdPlacementRouter.log(StringDecoder.decode(""));
                // optBoolean gives false when the field is absent, so a missing flag is saved as
                // false.
                boolean isNewUser = jsonObject.optBoolean(StringDecoder.decode(""));

                AdPlacementRouter.log(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        String.valueOf(isNewUser));
                AdTimeStore.saveAccountState(AppUtils3.getContext(), isNewUser);

                if (callback != null) {
                    // Any response yields TRUE; only a network error reaches onFail.
                    callback.onSuccess(Boolean.TRUE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AdPlacementRouter.log(StringDecoder.decode("") + volleyError.getMessage());
                if (callback != null) {
                    callback.onFail(StringDecoder.decode(""));
                }
            }
        });
    }
}
