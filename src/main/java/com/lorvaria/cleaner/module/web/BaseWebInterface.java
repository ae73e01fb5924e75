/*
 * Bridges a DWebView page to native features: most @JavascriptInterface methods take the page's
 * JSONObject, read a field or two, and then either answer through the JsCallback or push an event
 * string into the page with loadUrl. The web view and its WebPageHost are held only through weak
 * references, so most methods fetch them again with getWebView/getHost and skip their work when
 * either is gone. Work that touches views is handed to the UI thread through BackgroundExecutor.
 * Two ad flows keep state per position id. loadAdSdk fills adWorkers and adLoadedStates, and
 * showAd later shows a worker whose load finished. loadAdView fills the banner maps and shows its
 * worker into the host's banner container, which showAdView places and hideAdView hides. destroy
 * sets the destroyed flag, drops the context and the web view reference, and destroys every cached
 * AdWorker.
 */
package com.lorvaria.cleaner.module.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvaria.base.bean.mine.account.UserInfoBean;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.index.bean.HomeDataBean;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.lorvaria.cleaner.view.AdTipView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.test.rommatch.entity.AutoPermission;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackgroundExecutor;
import unnamed.SelfPackageInfo;
import unnamed.PermissionManager;
import unnamed.DownloadNotifier;
import unnamed.NotificationUtils;
import unnamed.AppUtils3;
import unnamed.WebPageHost;
import unnamed.BitmapUtils;
import unnamed.PermissionRepository;
import unnamed.ARouterFacade;
import unnamed.ChannelCodeReader;
import unnamed.NetworkManager2;
import unnamed.DensityUtils;
import unnamed.CompressUtils;
import unnamed.JsCallback;
import unnamed.StoragePaths;
import unnamed.BytesUtils;
import unnamed.PermissionChecker;
import unnamed.DownloadTaskManager;
import unnamed.AccountListener;
import unnamed.ShareListener;
import unnamed.ToastHelper;
import unnamed.StatReportUtils;
import unnamed.WeixinUserInfo;
import unnamed.DebugSwitch;
import unnamed.StringDecoder;
import unnamed.WechatAuthCallback;
import unnamed.CleanActionHelper;

import wendu.dsbridge.DWebView;

/**
 * Most public methods are called from the page's script through the bridge, so they may arrive off
 * the UI thread; posting to the UI thread is what makes view access safe.
 */
public class BaseWebInterface {
    /**
     * Set only by destroy. Runnables that were queued before destroy check it, so they stop before
     * touching the context or the host, which destroy has torn down.
     */
    public boolean destroyed = false;
    /**
     * Weak, so the bridge never keeps the web view alive on its own. destroy sets the field itself
     * to null, which makes getWebView return null from then on.
     */
    public WeakReference<DWebView> webViewRef;
    /**
     * Weak reference to the page host that owns the title bar, the loading view and the banner
     * container. Every host call goes through getHost and is skipped when it yields null.
     */
    public WeakReference<WebPageHost> hostRef;
    /**
     * Held strongly until destroy sets it to null. Several methods test it for null for that
     * reason. loadAdView and loadAdSdk cast it to Activity when they create a worker.
     */
    public Context context;
    /**
     * Interstitial-style workers keyed by position id. loadAdSdk creates one on the first request
     * for an id and reuses it for every later request with the same id.
     */
    public HashMap<String, AdWorker> adWorkers = new HashMap<>();
    /**
     * Per position id: set to FALSE at the start of every loadAdSdk call and to TRUE in
     * onAdLoaded. showAd shows a worker only while its entry is TRUE.
     */
    public HashMap<String, Boolean> adLoadedStates = new HashMap<>();

    /**
     * The single listener currently registered with NetworkUtils.
     * registerNetworkStatusChangedListener unregisters the old one first, so at most one listener
     * from this bridge is active at a time.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkListener;
    /**
     * Tip overlay for the ad that showAd is about to display. The loadAdSdk listener shows it on
     * onAdShowed and dismisses it on onAdClosed, so it always belongs to the most recent showAd
     * call.
     */
    private AdTipView adTipView;

    /**
     * Banner workers keyed by position id. Each is created once by loadAdView, together with a
     * listener that is bound to that first call's posId, result object and banner container.
     */
    private HashMap<String, AdWorker> bannerAdWorkers = new HashMap<>();
    /**
     * Per position id: set to FALSE on each loadAdView call and to TRUE by the banner onAdLoaded.
     * showAdView reads it before moving the container into view.
     */
    private HashMap<String, Boolean> bannerAdLoaded = new HashMap<>();
    /**
     * Latched true by the layout listener after it reports a banner size once. hideAdView resets
     * it, which lets the next large enough layout report again.
     */
    private boolean bannerShowing;
    /**
     * Captured from the banner container on the first loadAdView call only, when its height is
     * also set to WRAP_CONTENT. Because it is the container's own params object, setting its width
     * on later calls resizes the container.
     */
    private ViewGroup.LayoutParams bannerLayoutParams;
    /**
     * The layout listener from the latest loadAdView call. It is removed before a new one is
     * added, so the container never has two of them reporting sizes.
     */
    private View.OnLayoutChangeListener layoutChangeListener;
    /**
     * True from the end of a loadAdView call until the banner listener sees loaded-and-shown, a
     * load failure, a show failure or a successful show. While it is true, further loadAdView
     * calls return at once.
     */
    private boolean bannerLoading = false;


    /**
     * Only stores references. No ad or network listener is created until the page asks for one.
     */
    public BaseWebInterface(Context context, DWebView webView, WebPageHost host) {
        this.context = context;
        webViewRef = new WeakReference<>(webView);
        hostRef = new WeakReference<>(host);
    }

    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject data) throws JSONException {
        // Hands the whole JSON payload, as a string, to the ad SDK's launch entry point. What it
        // opens depends entirely on how the SDK reads that payload.
        SceneAdSdk.launch(context, data.toString());
    }

    @JavascriptInterface
    public void closeAdDialog(JSONObject data) {
    }

    @JavascriptInterface
    public void showAdDialog(JSONObject data, JsCallback jsCallback) {
    }


    @JavascriptInterface
    public void getLaunchStatus(JSONObject data, JsCallback jsCallback) {
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void close(JSONObject data) throws JSONException {
        // Runs on whatever thread the bridge used for the call, unlike reload below, which moves
        // the host call to the UI thread.
        WebPageHost host = getHost();
        if (host != null) {
            host.close();
        }
    }

    /**
     * 刷新页面
     */
    @JavascriptInterface
    public void reload(JSONObject data) throws JSONException {
        // Resolves the host inside the runnable, so a host that was collected between the call and
        // the run is simply skipped.
        BackgroundExecutor.runInUiThread(() -> {
            WebPageHost host = getHost();
            if (host != null) {
                host.reload();
            }
        });
    }

    /**
     * 更新覆盖式标题栏，并返回状态栏高度和ActionBar高度
     *
     * @param data
     */
    @JavascriptInterface
    public void updateCoveredTitleBar(JSONObject data, JsCallback jsCallback) throws JSONException {
        // A null payload returns before anything is posted, and in that case jsCallback is never
        // answered.
        if (data == null) {
            return;
        }
        // The host's title bar view must be changed on the UI thread. The measurements are also
        // taken there, so they reflect the state after the update.
        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                // destroy sets context to null, so going on after it would fail at the context
                // lookups below.
                if (destroyed) {
                    return;
                }

                WebPageHost host = getHost();
                if (host != null) {
                    // The host receives the raw payload and decides how to change the covered
                    // action bar.
                    host.updateCoveredActionBar(data);
                }

                JSONObject object = new JSONObject();
                try {
                    // The status bar height comes from ChannelCodeReader in pixels and is
                    // converted with DensityUtils.px2dp, so the page gets the same unit as the
                    // action bar value below.
                    object.put(StringDecoder.decode(""), DensityUtils.px2dp(ChannelCodeReader.getStatusBarHeight(context)));
                    // The action bar height is the fixed dimen resource
                    // business_common_actionbar_height, converted from pixels the same way. It is
                    // not the height of a live view.
                    object.put(StringDecoder.decode(""), DensityUtils.px2dp(context.getResources().getDimensionPixelSize(R.dimen.business_common_actionbar_height)));
                    // The callback is inside the try block, so any failure while building the
                    // object means the page receives no answer at all.
                    jsCallback.onResult(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * 触发H5进行刷新
     *
     * @param data
     * @throws JSONException
     */
    @JavascriptInterface
    public void pullToRefresh(JSONObject data) throws JSONException {
        // Only forwards the request to the host on the UI thread. The payload is ignored.
        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.pullToRefresh();
                }
            }
        }, false);
    }

    /**
     * 刷新完成
     *
     * @param data
     * @throws JSONException
     */
    @JavascriptInterface
    public void onRefreshComplete(JSONObject data) throws JSONException {
        // Tells the host that the page's refresh has finished, which lets the host end whatever
        // refresh state it shows. The payload is unused.
        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.onRefreshComplete();
                }
            }
        }, false);
    }

    /**
     * 是否开启onResume/onPause回调
     */
    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        // optBoolean falls back to false when the key is missing or holds something other than a
        // boolean or the strings "true"/"false". The value is read before posting, so the runnable
        // captures a plain boolean.
        boolean enableOnResumeOnPause = data.optBoolean(StringDecoder.decode(""), false);

        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.enableOnResumeOnPause(enableOnResumeOnPause);
                }
            }
        }, false);
    }

    /**
     * 开启下拉刷新
     */
    @JavascriptInterface
    public void enablePullToRefresh(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        // Same defaulting as in enableOnResumeOnPause: a missing flag disables pull-to-refresh.
        boolean enablePullToRefresh = data.optBoolean(StringDecoder.decode(""), false);
        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.enablePullToRefresh(enablePullToRefresh);
                }
            }
        }, false);
    }

    /**
     * 点击返回键是否生效
     */
    @JavascriptInterface
    public void enableOnBackpressed(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        // A missing or unreadable flag passes false to the host.
        boolean enableOnBackpressed = data.optBoolean(StringDecoder.decode(""), false);
        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.enableOnBackPressed(enableOnBackpressed);
                }
            }
        }, false);

    }

    /**
     * 打开sdk广告统计
     */
    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        // The flag defaults to false and is applied to the host on the UI thread.
        boolean enableUploadAdSdkStatistic = data.optBoolean(StringDecoder.decode(""), false);
        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.enableUploadAdSdkStatistic(enableUploadAdSdkStatistic);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void preloadAdDialog(JSONObject data) throws JSONException {
    }

    /**
     * 获取未授权的权限数量
     *
     * @param data
     */
    @JavascriptInterface
    public void getNoGrantNumber(JSONObject data, JsCallback jsCallback) {
        // Uses the web view's context rather than the context field. This call depends on the web
        // view still being reachable.
        Context context = getWebView().getContext();
        int num = 0;
        // Counts the entries from PermissionRepository whose checked status is anything other than
        // 3. With five permissions, two of which report 3, num ends at 3.
        ArrayList<AutoPermission> allPermissions = PermissionRepository.getAllPermissions();
        // A null or empty list leaves num at 0, so the page receives a count of zero.
        if (allPermissions != null && !allPermissions.isEmpty()) {
            for (AutoPermission autoPermission : allPermissions) {
                int type = autoPermission.getType();
                int status = PermissionChecker.checkPermissionStatus(context, type, 1);
                if (status != 3) {
                    //没授权
                    num += 1;
                }
            }
        }

        JSONObject ob = new JSONObject();
        try {
            // If put fails, the error is only printed and the page still receives an empty object.
            ob.put(StringDecoder.decode(""), num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallback.onResult(ob.toString());
    }

    /**
     * 打开分享页
     *
     * @param data
     */
    @JavascriptInterface
    public void showSharePage(JSONObject data) {
        // Builds the route by appending the payload's JSON text directly to a decoded prefix.
        // Uri.parse then turns that text into the route for ARouter.
        String url = StringDecoder.decode("") + data.toString();
        // Navigation goes through the router facade with no callback, so the page is not told
        // whether a matching route existed.
        ARouterFacade.getInstance().build(Uri.parse(url)).navigation();
    }

    @JavascriptInterface
    public void openWheelPage(JSONObject data, JsCallback jsCallback) throws JSONException {
    }

    @JavascriptInterface
    public void canReadConstants(JSONObject data, JsCallback jsCallback) throws JSONException {
    }

    @JavascriptInterface
    public void applyConstantsPermission(JSONObject data, JsCallback jsCallback) throws JSONException {
    }

    @JavascriptInterface
    public void getContactsList(JSONObject data, JsCallback jsCallback) throws JSONException {
    }

    @JavascriptInterface
    public void pullUpSystemContactsSelectPhone(JSONObject data, JsCallback callback) {
    }

    @JavascriptInterface
    public long getBatteryTime(JSONObject data) {
        return 0;
    }

    @JavascriptInterface
    public void addBatteryStateListener(JSONObject data, JsCallback jsCallback) {
    }

    @JavascriptInterface
    public void resetBatteryTime(JSONObject data) {
    }

    @JavascriptInterface
    public void setActionButtons(JSONObject data) throws JSONException {
        // The payload is forwarded as JSON text, and the host parses the button definitions itself
        // on the UI thread.
        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.setActionButtons(data.toString());
                }
            }
        }, false);
    }


    /**
     * 隐藏loading页
     *
     * @param data
     */
    @JavascriptInterface
    public void hideLoadingPage(JSONObject data) throws JSONException {
        // Forwarded to the host on the UI thread. The payload is unused.
        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.hideLoadingPage();
                }
            }
        }, false);
    }

    /**
     * 显示loading页
     *
     * @param data
     */
    @JavascriptInterface
    public void showLoadingPage(JSONObject data) throws JSONException {
        // Counterpart of hideLoadingPage, with the same UI-thread posting and a null-host skip.
        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.showLoadingPage();
                }
            }
        }, false);
    }

    /**
     * 通过包名启动
     *
     * @param data
     */
    @JavascriptInterface
    public void launchApp(JSONObject data, JsCallback jsCallback) {
        // Always answers exactly once. A missing payload and an empty package name both answer 0.
        // Otherwise the answer is 1 or 0 from AppUtils3.launchApp.
        JSONObject object = new JSONObject();
        if (data == null) {
            try {
                object.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsCallback.onResult(object.toString());
            return;
        }
        // optString turns a missing key into an empty string, so the isEmpty test below covers
        // absent keys too.
        String packageName = data.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(packageName)) {
            try {
                object.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsCallback.onResult(object.toString());
            return;
        }

        // Runs on the bridge's calling thread. The result only reports whether AppUtils3 managed
        // to start the package.
        boolean success = AppUtils3.launchApp(context, packageName);
        try {
            object.put(StringDecoder.decode(""), success ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallback.onResult(object.toString());
    }

    /**
     * 通过路由地址跳转页面
     *
     * @param data
     */
    @JavascriptInterface
    public void launch(JSONObject data) throws JSONException {
        // With no payload, nothing navigates and nothing is reported back.
        if (data == null) {
            return;
        }
        String url = data.optString(StringDecoder.decode(""));
        // optBoolean without a default treats a missing key as false, so by default the web page
        // stays open.
        boolean finish = data.optBoolean(StringDecoder.decode(""));
        String options = data.optString(StringDecoder.decode(""));
        // Empty options are replaced with a decoded default before they are attached, so the
        // target always receives a non-empty options extra.
        if (TextUtils.isEmpty(options)) {
            options = StringDecoder.decode("");
        }
        // The URL test comes after the options are read, so an empty URL still returns without
        // navigating.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The options string travels as a string extra on the ARouter Postcard built from the
            // URL.
            Postcard postcard = ARouterFacade.getInstance().build(Uri.parse(url)).withString(StringDecoder.decode(""), options);
            // When finish is set, the host is closed in onArrival, only after the router reports
            // arrival. If the route is never reached, the web page stays.
            if (finish) {
                postcard.navigation(null, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        WebPageHost host = getHost();
                        if (host != null) {
                            host.close();
                        }
                    }
                });
            } else {
                // Fire-and-forget navigation with no arrival callback.
                postcard.navigation();
            }

        } catch (Exception e) {
            // Errors from Uri.parse or the router are printed and swallowed, and the page gets no
            // signal.
            e.printStackTrace();
        }
    }

    /**
     * 注册网络状态变化监听
     *
     * @param data
     */
    @JavascriptInterface
    public void registerNetworkStatusChangedListener(JSONObject data) {
        // Drops the previous listener so that calling this twice does not deliver each change
        // twice.
        if (networkListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
        // One object is shared by both callbacks. Each event overwrites the same two keys, so
        // every push carries only the latest state.
        JSONObject object = new JSONObject();
        networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                // A disconnect pushes false with an empty type string.
                try {
                    object.put(StringDecoder.decode(""), false);
                    object.put(StringDecoder.decode(""), "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView webView = getWebView();
                if (webView != null) {
                    // Runs script in the page by wrapping the JSON between a decoded prefix and
                    // suffix. The same string is also passed to
                    // SensorsDataAutoTrackHelper.loadUrl2.
                    webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                }
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                try {
                    object.put(StringDecoder.decode(""), true);
                    // The type name is looked up again through currentNetworkTypeName at callback
                    // time; the networkType argument is not used.
                    object.put(StringDecoder.decode(""), currentNetworkTypeName());
                } catch (JSONException jsException) {
                    jsException.printStackTrace();
                }

                // The web view is fetched twice here. Either lookup can yield null once destroy
                // has cleared the reference.
                if (getWebView() != null) {
                    DWebView webView = getWebView();

                    webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                }
            }
        };
        // Registration happens on every call, even when the page had no listener before.
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
    }

    @JavascriptInterface
    public void unregisterNetworkStatusChangedListener(JSONObject data) {
        // Unregisters the current listener but keeps the field, so a later register call
        // unregisters it again before adding a new one.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
    }

    /**
     * 获取App logo
     *
     * @param data
     * @param jsCallback
     */
    @JavascriptInterface
    public void getAppLogo(JSONObject data, JsCallback jsCallback) {
        // With no host activity, or a destroyed one, the method returns without invoking
        // jsCallback.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            String packageName = data.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(packageName)) {
                // An empty package name answers failure with a null response and a decoded
                // message.
                sendResult(jsCallback, false, null, StringDecoder.decode(""));
                return;
            }

            // Icon extraction and Base64 encoding run off the UI thread, and sendResult moves the
            // answer back to it.
            BackgroundExecutor.runInBackground(() -> sendAppIcon(packageName, jsCallback));
        }
    }

    /**
     * 获取网络状态
     *
     * @param data
     * @param jsCallback
     */
    @JavascriptInterface
    public void getNetworkState(JSONObject data, JsCallback jsCallback) {
        // Stays empty when NetworkUtils reports no connection, so the page receives an empty type
        // rather than a missing key.
        String type = "";
        if (NetworkUtils.isConnected()) {
            type = currentNetworkTypeName();
        }
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Answered synchronously on the calling thread.
        jsCallback.onResult(object.toString());
    }



    @JavascriptInterface
    public void isAppInstall(JSONObject data, JsCallback jsCallback) throws JSONException {
        // A null payload or an empty package name returns without answering, unlike launchApp,
        // which answers 0 in those cases.
        if (data == null) {
            return;
        }
        String packageName = data.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        boolean isInstall = AppUtils3.isAppInstalled(context, packageName);
        JSONObject result = new JSONObject();
        // A put failure here is not caught and propagates out of the bridge method as a
        // JSONException.
        result.put(StringDecoder.decode(""), isInstall ? 1 : 0);
        jsCallback.onResult(result.toString());
    }

    @JavascriptInterface
    public boolean canFloatWindowOpen(JSONObject data) {
        // Always false; the payload is ignored.
        return false;
    }

    @JavascriptInterface
    public void gotoFloatWindowsSettingPage(JSONObject data, JsCallback jsCallback) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // Opens the permission page through PermissionManager only while the activity is
            // alive. jsCallback is never answered.
            PermissionManager.getInstance().openPermissionPage(getActivity(), 0, 1);
        }
    }

    @JavascriptInterface
    public void gotoUsageSettingPage(JSONObject data, JsCallback jsCallback) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // Only opens the settings screen. The page has to call isOpenUsageState afterwards to
            // learn the result.
            AppUtils3.gotoUsageSetting(getActivity());
        }
    }

    @JavascriptInterface
    public void isOpenUsageState(JSONObject data, JsCallback jsCallback) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            try {
                JSONObject object = new JSONObject();
                // The grant state is wrapped in its own object, and sendResult then carries that
                // object's JSON text as the response string.
                object.put(StringDecoder.decode(""), AppUtils3.isUsageStatsGranted(getActivity()));
                sendResult(jsCallback, true, object.toString(), "");
            } catch (JSONException e) {
                e.printStackTrace();
                // On a put failure, the exception message becomes the failure message.
                sendResult(jsCallback, false, null, e.getMessage());
            }
        }
    }

    @JavascriptInterface
    public void shareText(JSONObject data, JsCallback jsCallback) {
        // Reads two fields and discards them. Nothing is shared and jsCallback is never answered.
        data.optInt(StringDecoder.decode(""));
        data.optJSONObject(StringDecoder.decode(""));
    }

    @JavascriptInterface
    public void share(JSONObject data, JsCallback jsCallback) {
        // Same as shareText: the reads have no effect.
        data.optInt(StringDecoder.decode(""));
        data.optJSONObject(StringDecoder.decode(""));
    }

    @JavascriptInterface
    public void sharePic(JSONObject data, JsCallback jsCallback) {

    }

    @JavascriptInterface
    public void savePicture(final JSONObject data) throws JSONException {

        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                // The URL is read inside the runnable, on the UI thread, before the context and
                // emptiness checks.
                final String url = data.optString(StringDecoder.decode(""));

                if (context == null) {
                    return;
                }

                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // Glide loads the bitmap asynchronously. If loading fails, no target callback
                // fires and nothing is saved or reported.
                Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Images from a URL are saved with ignore=true. saveBitmap chooses the
                        // file format from the URL's ending.
                        writeBitmap(BaseWebInterface.this, resource, url, true);
                    }
                });
            }
        }, false);


    }

    @JavascriptInterface
    public void saveBase64Picture(final JSONObject data, final JsCallback callback) throws JSONException {
        // Decoding and saving happen off the UI thread, because the Base64 payload and the bitmap
        // can be large.
        BackgroundExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                String base64 = data.optString(StringDecoder.decode(""));

                // Returns without answering when destroy has already cleared the context.
                if (context == null) {
                    return;
                }

                JSONObject object = new JSONObject();
                // An empty payload also returns without answering the callback.
                if (TextUtils.isEmpty(base64)) {
                    return;
                }
                try {
                    // Base64.decode throws IllegalArgumentException on malformed input, which goes
                    // to the catch below and answers 2.
                    byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // Passes an empty URL and ignore=false, unlike savePicture, which passes the
                    // source URL and true.
                    writeBitmap(BaseWebInterface.this, bitmap, "", false);
                    // Answers 1 only after writeBitmap returns without throwing.
                    object.put(StringDecoder.decode(""), 1);
                    callback.onResult(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // Any failure in decoding, saving or the first put answers 2. If building
                        // that answer fails as well, nothing is sent.
                        object.put(StringDecoder.decode(""), 2);
                        callback.onResult(object.toString());
                    } catch (JSONException jsonEx) {
                        jsonEx.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 复制文字到系统剪切板
     *
     * @param data
     * @throws JSONException
     */
    @JavascriptInterface
    public void copyToClipboard(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        // optString yields an empty string for a missing key, and empty text returns before
        // anything is posted.
        final String text = data.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(text)) {
            return;
        }

        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                // The system service name is decoded at runtime. The cast targets
                // android.content.ClipboardManager, whose setText stores plain text as the primary
                // clip.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(StringDecoder.decode(""));
                cm.setText(text);
            }
        }, false);
    }

    /**
     * 获取系统剪切板内容
     */

    @JavascriptInterface
    public void getClipboardText(JSONObject data, JsCallback callback) throws JSONException {
        // Clipboard access is moved to the UI thread, and the callback is answered from there.
        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                try {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(StringDecoder.decode(""));
                    // getText may be null when the clipboard is empty or holds no text. org.json's
                    // put removes the key for a null value, so the page then receives an object
                    // without it.
                    CharSequence text = cm.getText();
                    JSONObject json = new JSONObject();
                    json.put(StringDecoder.decode(""), text);
                    callback.onResult(json.toString());
                } catch (Exception e) {
                    // Failures are printed only, and the page gets no answer.
                    e.printStackTrace();
                }

            }
        }, false);
    }

    /**
     * 显示Toast
     *
     * @param data
     * @throws JSONException
     */
    @JavascriptInterface
    public void toast(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        // Missing or empty text shows nothing.
        final String text = data.optString(StringDecoder.decode(""));

        if (TextUtils.isEmpty(text)) {
            return;
        }

        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                // Toasts need a thread with a looper, which is why the toast is posted to the UI
                // thread.
                ToastHelper.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        }, false);
    }

    /**
     * 获取压缩数据
     *
     * @param data
     */
    @JavascriptInterface
    public String saveDateForCompress(JSONObject data) {
        try {
            // Writes the current time in milliseconds into the caller's object before serializing
            // it, so the fallback at the end also includes the timestamp.
            data.put(StringDecoder.decode(""), System.currentTimeMillis());
            // The JSON text is turned into bytes with the platform default charset and compressed
            // with CompressUtils at level 3.
            byte[] bytes = CompressUtils.compress(data.toString().getBytes(), 3);
            // NO_WRAP yields a single Base64 line with no line breaks, which can be returned to
            // script as one string.
            return  new String(Base64.encode(bytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure, returns plain JSON text instead of Base64, so the caller has to tell the
        // two forms apart.
        return data.toString();
    }

    /**
     * 更新页面tip状态
     *
     * @param data
     * @throws JSONException
     */
    @JavascriptInterface
    public void updateTipStatus(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    // optInt falls back to 0 when the key is missing or not numeric, so the host
                    // then receives a status of 0.
                    host.updateTipStatus(data.optInt(StringDecoder.decode("")));
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void getStatusBarHeight(JSONObject data, JsCallback callback) {
        // Returns the raw pixel value from BarUtils. updateCoveredTitleBar converts the same kind
        // of measure to dp.
        int height = BarUtils.getStatusBarHeight();
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResult(object.toString());
    }

    /**
     * 登录后是否重新加载页面
     *
     * @param data
     * @throws JSONException
     */
    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        // Defaults to false. The host applies the flag on the UI thread.
        boolean enable = data.optBoolean(StringDecoder.decode(""), false);
        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost host = getHost();
                if (host != null) {
                    host.enableReloadWhenLogin(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject data) throws JSONException {
        // Returns the SDK's status JSON directly as the bridge's return value, not through a
        // callback.
        return  SceneAdSdk.getSDKStatusJson(context);
    }

    @JavascriptInterface
    public void getSimPhoneNumber(JSONObject data, JsCallback callback) {
        try {
            // The number is looked up through SelfPackageInfo using this app's own package name.
            // Any exception is printed and no answer is sent.
            String phone = SelfPackageInfo.getPhoneNumber(AppUtils3.getAppPackageName());
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), phone);
            callback.onResult(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String getSceneSDKPheadString(JSONObject data) throws JSONException {
        // Returns the request header string built by the ad SDK for this context.
        return  SceneAdSdk.createRequestHeaderStr(context);
    }

    @JavascriptInterface
    public String getPheadString(JSONObject data) throws JSONException {
        // Device information comes from StatReportUtils as a JSONObject and is returned as JSON
        // text.
        JSONObject phead =  StatReportUtils.buildDeviceInfo(context);
        return  phead.toString();
    }

    /**
     * 下载文件
     *
     * @param download
     * @param name
     */
    @JavascriptInterface
    public void downloadFile(String download, String name) {
        // Takes two plain strings rather than a JSON payload. Only the name is checked; the
        // download address is passed on as given.
        if (context == null) {
            return;
        }

        // A null or blank name returns before any download is queued, any notification is posted
        // or any toast appears.
        if (name == null || TextUtils.isEmpty(name.trim())) {
            return;
        }

        DownloadTaskManager taskManager = DownloadTaskManager.getInstance(context);
        // Queues the download asynchronously through DownloadTaskManager, so this call returns
        // before the download starts.
        taskManager.enqueueDownloadAsync(name, download, null, false);
        // Posts a notification with the app icon. Its text is the download address followed by a
        // decoded suffix.
        DownloadNotifier.showNotification(R.drawable.app_icon, context, download, download + StringDecoder.decode(""));
        // The toast is shown directly when the call is already on the main looper. Otherwise it is
        // handed to the UI thread, because bridge calls usually arrive on another thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastHelper.makeText(context, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        } else {
            BackgroundExecutor.runInUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.makeText(context, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 更新任务展示状态
     */
    @JavascriptInterface
    public void finishTask(JSONObject data) {
        try {
            // The task lives in CommonSettingConfig. A missing task or task value ends the call
            // without changing anything.
            HomeDataBean.PhoneSpeedTask task = CommonSettingConfig.getInstance().getPhoneSpeedTask();
            if (task == null) {
                return;
            }
            HomeDataBean.PhoneSpeedTask.PhoneSpeedTaskValue value = task.getPhoneSpeedTaskValue();
            if (value == null) {
                return;
            }
            // The flag defaults to true, so a call without the key marks the task as shown.
            boolean show = data.optBoolean(StringDecoder.decode(""), true);
            value.setShowEd(show);
            // The same task object, now changed, is written back so the new flag is persisted.
            CommonSettingConfig.getInstance().setPhoneSpeedTask(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取任务信息
     *
     * @param data
     */
    @JavascriptInterface
    public void hasFinishTask(JSONObject data, JsCallback jsCallback) {
        // Always answers, unless a put throws.
        JSONObject object = new JSONObject();
        try {
            HomeDataBean.PhoneSpeedTask task = CommonSettingConfig.getInstance().getPhoneSpeedTask();
            // The flag starts false and changes only when the task value exists and has not been
            // shown.
            object.put(StringDecoder.decode(""), false);
            if (task != null) {
                // The nested object carries only the task's id and title.
                JSONObject you = new JSONObject();
                you.put(StringDecoder.decode(""), task.getId());
                you.put(StringDecoder.decode(""), task.getTitle());
                object.put(StringDecoder.decode(""), you);
                HomeDataBean.PhoneSpeedTask.PhoneSpeedTaskValue value = task.getPhoneSpeedTaskValue();
                if (value != null) {
                    if (!value.isShowEd()) {
                        // Set to the inverse of the harvest flag. With showEd false and harvest
                        // false the page receives true; with showEd true the initial false stays.
                        object.put(StringDecoder.decode(""), !value.isHarvest());
                    }
                }

            }

            jsCallback.onResult(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showAd(JSONObject data) throws JSONException {
        Activity activity = getActivity();
        // Without a host activity, nothing is shown and no event is pushed.
        if (activity == null) {
            return;
        }
        String posId = data.optString(StringDecoder.decode(""));
        if (CommonSettingConfig.getInstance().isHideAllAd()) {
            JSONObject object = new JSONObject();
            // This put is outside the try block, so a failure here propagates as a JSONException.
            object.put(StringDecoder.decode(""), posId);
            try {
                // When all ads are hidden, no ad is shown. Instead the page receives status 9 for
                // this position id.
                object.put(StringDecoder.decode(""), 9);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            DWebView webView = getWebView();
            if (webView != null) {
                webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
            }
            return;
        }

        // A position that was never loaded, or whose load has not finished, falls through
        // silently: no show and no event.
        AdWorker adWorker = adWorkers.get(posId);
        Boolean loaded = adLoadedStates.get(posId);
        if (adLoadedStates != null && loaded != null && adWorker != null && loaded) {
            BackgroundExecutor.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }
                    // Clears any tip left from an earlier show first. A new one is created only
                    // when the payload's tip field is non-empty, so the onAdShowed handler in
                    // loadAdSdk never shows a stale tip.
                    adTipView = null;
                    if (!TextUtils.isEmpty(data.optString(StringDecoder.decode("")))) {
                        adTipView = new AdTipView(activity);
                        // The tip is set up with the position id and two payload fields. It is
                        // displayed later, when the ad reports it was shown.
                        adTipView.setup(posId, data.optString(StringDecoder.decode("")), data.optString(StringDecoder.decode("")));
                    }
                    // Uses the activity captured when this method started, not one fetched again
                    // at run time.
                    adWorker.show(activity);
                }
            }, false);
        }
    }

    @JavascriptInterface
    public void showAdView(JSONObject data) throws JSONException {
        if (CommonSettingConfig.getInstance().isHideAllAd()) {
            return;
        }
        if (data == null) {
            return;
        }
        // The page sends its offsets in dp. They are converted to pixels here, before the move
        // onto the host's coordinates below.
        final int x = DensityUtils.dp2px(data.optInt(StringDecoder.decode("")));
        final int y = DensityUtils.dp2px(data.optInt(StringDecoder.decode("")));
        final String posId = data.optString(StringDecoder.decode(""));

        // Moves the banner only for a position whose banner worker exists and whose banner load
        // has finished.
        if (bannerAdWorkers != null && bannerAdLoaded != null && bannerAdWorkers.get(posId) != null && bannerAdLoaded.get(posId)) {
            BackgroundExecutor.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }
                    WebPageHost host = getHost();
                    if (host == null) {
                        return;
                    }
                    // The container comes from the host, so the same view is used by loadAdView,
                    // showAdView and hideAdView.
                    ViewGroup bannerContainer = host.getBannerContainer();

                    if (bannerContainer == null) {
                        return;
                    }
                    // Adds the web view's on-screen position to the page offsets. For a requested
                    // x of 10dp and a web view 100px from the left, the container's x becomes
                    // dp2px(10)+100. Duration 0 applies the move at once.
                    bannerContainer.animate().setDuration(0).x(x + host.getWebViewLocationOnScreen()[0])
                            .y(y + host.getWebViewLocationOnScreen()[1]).start();
                    // Makes the banner visible. The banner onAdLoaded handler in loadAdView leaves
                    // it invisible until this call.
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            }, false);
        }
    }

    @JavascriptInterface
    public void getTopUsageAppList(JSONObject data, JsCallback jsCallback) {
    }

    @JavascriptInterface
    public void hideAdView(JSONObject data) throws JSONException {
        // When all ads are hidden, this returns at once without touching the banner container.
        if (CommonSettingConfig.getInstance().isHideAllAd()) {
            return;
        }
        BackgroundExecutor.postToUiThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }

                WebPageHost host = getHost();

                if (host == null) {
                    return;
                }
                ViewGroup bannerContainer = host.getBannerContainer();
                if (bannerContainer == null) {
                    return;
                }

                // Resetting the latch allows the next large enough layout of the container to
                // report the banner size to the page again.
                bannerShowing = false;

                try {
                    // Errors from changing visibility are printed and ignored. bannerShowing is
                    // already reset by then.
                    bannerContainer.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void loadAdView(JSONObject data) throws JSONException {
        // Guard order matters: a load already in progress returns before the payload is read, so
        // overlapping calls are dropped rather than queued.
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        if (bannerLoading) {
            return;
        }

        if (CommonSettingConfig.getInstance().isHideAllAd()) {
            return;
        }

        if (data == null) {
            return;
        }
        final String posId = data.optString(StringDecoder.decode(""));
        // The width is read as a double in dp and converted to pixels. A missing key gives NaN,
        // and the layout listener below treats any result that is not positive as no banner.
        final int width = DensityUtils.dp2px((float) data.optDouble(StringDecoder.decode("")));

        // Result object for this call. It starts with the position id and receives a status code
        // from each event, plus sizes from the layout listener.
        final JSONObject object = new JSONObject();
        object.put(StringDecoder.decode(""), posId);

        WebPageHost host = getHost();
        if (host == null) {
            return;
        }

        ViewGroup bannerContainer = host.getBannerContainer();
        if (bannerContainer == null) {
            return;
        }

        try {
            // Old banner views are cleared on the UI thread. removeAllViewsInLayout removes them
            // without requesting a new layout pass.
            BackgroundExecutor.runInUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerContainer.removeAllViewsInLayout();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removes the previous call's listener so that only the listener holding this call's width
        // and object reports sizes.
        if (layoutChangeListener != null) {
            bannerContainer.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }

        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int le, int top, int right, int bottom, int ol, int ot, int or, int ob) {
                // Reports at most once until hideAdView resets the latch, so further layout passes
                // of a showing banner stay silent.
                if (bannerShowing) {
                    return;
                }

                int height = view.getHeight();
                // Needs a positive width and a container taller than 50 pixels. A 40-pixel layout
                // is ignored, while a 150-pixel one reports status 9 with both sizes converted
                // back to dp.
                if (width > 0 && height > 50) {
                    bannerShowing = true;

                    try {
                        object.put(StringDecoder.decode(""), 9);
                        object.put(StringDecoder.decode(""), DensityUtils.px2dp(width));
                        object.put(StringDecoder.decode(""), DensityUtils.px2dp(height));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                        SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    }
                }
            }
        };

        bannerContainer.addOnLayoutChangeListener(layoutChangeListener);

        BackgroundExecutor.runInUiThread(new Runnable() {
            @Override
            public void run() {
                // The params are captured and their height set to WRAP_CONTENT only once. Later
                // calls change only the width, on the same params object.
                if (bannerLayoutParams == null) {
                    bannerLayoutParams = bannerContainer.getLayoutParams();
                    bannerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                bannerLayoutParams.width = width;
                // Sets the frame edges at once, and requestLayout then applies the new params
                // width properly.
                bannerContainer.setLeft(0);
                bannerContainer.setRight(width);
                bannerContainer.requestLayout();
            }
        });

        // Reuses the banner worker for this position, but resets its loaded flag so showAdView
        // waits for the new load.
        AdWorker adWorker = bannerAdWorkers.get(posId);
        bannerAdLoaded.put(posId, Boolean.FALSE);

        if (adWorker == null) {
            AdWorkerParams params = new AdWorkerParams();
            // The worker renders into the host's banner container, which is why the views are
            // cleared and resized before loading.
            params.setBannerContainer(bannerContainer);
            SceneAdRequest adRequest = new SceneAdRequest(posId);
            // The listener is created only here, with the first call's posId, object, activity and
            // container. Events from later reloads of this position update that first object, not
            // the one built by the later call.
            adWorker = new AdWorker((Activity) context, adRequest, params, new IAdListener() {

                @Override
                public void onAdLoaded() {
                    if (bannerAdLoaded != null) {
                        // Marks the banner as loaded for showAdView.
                        bannerAdLoaded.put(posId, Boolean.TRUE);
                    }

                    try {
                        // Status 1 is pushed to the page as soon as the banner's load finishes.
                        object.put(StringDecoder.decode(""), 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                        SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    }

                    //当广告数据回来，其实广告还没有显示，所以这里先隐藏
                    bannerContainer.setVisibility(View.INVISIBLE);

                    // Shows the cached worker into the still-invisible container and ends the
                    // loading state, which lets the next loadAdView call through.
                    if (bannerAdWorkers != null && bannerAdWorkers.get(posId) != null) {
                        bannerAdWorkers.get(posId).show(activity);
                        bannerLoading = false;
                    }
                }

                @Override
                public void onAdClicked() {
                    try {
                        // Clicks push status 3 and leave the loading state unchanged.
                        object.put(StringDecoder.decode(""), 3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                        SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    }
                }

                @Override
                public void onAdClosed() {
                    try {
                        // Closing pushes status 6. The container's visibility is left as it is.
                        object.put(StringDecoder.decode(""), 6);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                        SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    }
                }

                @Override
                public void onAdFailed(String arg0) {
                    // Clears the loading flag so the page can try again. The failure reason in the
                    // argument is not passed on; the page only sees status 2.
                    bannerLoading = false;
                    try {
                        object.put(StringDecoder.decode(""), 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                        SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    }
                }

                @Override
                public void onAdShowFailed() {
                    // Show failure pushes status 5 and releases the loading guard.
                    bannerLoading = false;
                    try {
                        object.put(StringDecoder.decode(""), 5);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                        SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    }
                }

                @Override
                public void onAdShowed() {
                    // A successful show pushes status 4 and also releases the loading guard.
                    bannerLoading = false;
                    try {
                        object.put(StringDecoder.decode(""), 4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                        SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    }
                }

                @Override
                public void onRewardFinish() {
                    try {
                        // Reward completion reuses status 9, the same code the layout listener
                        // uses for its size report.
                        object.put(StringDecoder.decode(""), 9);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                        SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    }
                }

                @Override
                public void onSkippedVideo() {
                    try {
                        // Skipped video pushes status 10.
                        object.put(StringDecoder.decode(""), 10);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                        SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    try {
                        // Status 8 is pushed for this event.
                        object.put(StringDecoder.decode(""), 8);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                        SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    }
                }

                @Override
                public void onVideoFinish() {
                    try {
                        // Video completion pushes status 7.
                        object.put(StringDecoder.decode(""), 7);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                        SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    }
                }
            });

            if (bannerAdWorkers != null) {
                // Caching the worker is what makes later calls for this position reuse it,
                // together with the listener created above.
                bannerAdWorkers.put(posId, adWorker);
            }
        }
        // bannerLoading is set after load returns, so it stays true until one of the listener
        // events above clears it.
        adWorker.load();

        bannerLoading = true;
    }

    @JavascriptInterface
    public boolean isHideAllAd(JSONObject data) {
        // Exposes the same global switch that every ad method in this bridge checks.
        return CommonSettingConfig.getInstance().isHideAllAd();
    }

    @JavascriptInterface
    public void getConnectionWifi(JSONObject data, JsCallback jsCallback) {
    }

    @JavascriptInterface
    public String wifiGetWifiLinkSpeed(JSONObject data) {
        // Always returns an empty string.
        return "";
    }

    @JavascriptInterface
    public String wifiGetIpAddressByWifi(JSONObject data) {
        return "";
    }

    @JavascriptInterface
    public void loadAdSdk(JSONObject data, final JsCallback jsCallback) throws JSONException {
        if (data == null) {
            return;
        }
        // The result object starts with the position id and receives a status code from each
        // listener event.
        final String posId = data.optString(StringDecoder.decode(""));
        final JSONObject object = new JSONObject();
        object.put(StringDecoder.decode(""), posId);

        //隐藏所有广告后直接回调，不加载广告
        if (CommonSettingConfig.getInstance().isHideAllAd()) {
            // When all ads are hidden, status 1 is reported both through onProgress and as a
            // pushed event, without loading anything.
            try {
                object.put(StringDecoder.decode(""), 1);
                jsCallback.onProgress(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            DWebView webView = getWebView();
            if (webView != null) {
                webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
            }
            return;
        }

        // Reuses the worker for this position but clears its loaded flag, so showAd refuses to
        // show it until this load completes.
        AdWorker adWorker = adWorkers.get(posId);
        adLoadedStates.put(posId, Boolean.FALSE);

        // A request is built on every call but used only when a new worker has to be created.
        SceneAdRequest adRequest = new SceneAdRequest(posId);
        if (adWorker == null) {
            adWorker = new AdWorker((Activity) context, adRequest, null, null);
            adWorkers.put(posId, adWorker);
        }
        // The listener is replaced on each call, so events for this position go to the latest
        // caller's jsCallback and object.
        adWorker.setAdListener(new IAdListener() {

            @Override
            public void onAdLoaded() {
                if (adLoadedStates != null) {
                    // Marks the position as ready for showAd.
                    adLoadedStates.put(posId, Boolean.TRUE);
                }

                try {
                    object.put(StringDecoder.decode(""), 1);
                    // Load, click, show, reward, skip, stimulate and video-finish events are
                    // reported with onProgress. Close, failure and show failure use onResult.
                    jsCallback.onProgress(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DWebView webView = getWebView();
                if (webView != null) {
                    webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                }
            }

            @Override
            public void onAdClicked() {

                try {
                    object.put(StringDecoder.decode(""), 3);
                    jsCallback.onProgress(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DWebView webView = getWebView();
                if (webView != null) {
                    webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                }
            }

            @Override
            public void onAdClosed() {

                // The tip created by showAd is dismissed when the ad closes, before status 6 is
                // reported.
                if (getAdTipView() != null) {
                    getAdTipView().dismiss();
                }

                try {
                    object.put(StringDecoder.decode(""), 6);
                    jsCallback.onResult(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DWebView webView = getWebView();
                if (webView != null) {
                    webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                }
            }

            @Override
            public void onAdFailed(String arg0) {
                try {
                    // The failure reason argument is not passed on; the page only receives status
                    // 2.
                    object.put(StringDecoder.decode(""), 2);
                    jsCallback.onResult(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView webView = getWebView();
                if (webView != null) {
                    webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                }
            }

            @Override
            public void onAdShowFailed() {

                try {
                    // Show failure answers through onResult with status 5 and leaves the tip as it
                    // is.
                    object.put(StringDecoder.decode(""), 5);
                    jsCallback.onResult(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DWebView webView = getWebView();
                if (webView != null) {
                    webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                }
            }

            @Override
            public void onAdShowed() {
                try {
                    object.put(StringDecoder.decode(""), 4);
                    jsCallback.onProgress(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DWebView webView = getWebView();
                if (webView != null) {
                    webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                }

                // The tip from showAd appears only after the ad reports it was shown, and only if
                // showAd created one.
                if (getAdTipView() != null) {
                    getAdTipView().show(posId);
                }
            }

            @Override
            public void onRewardFinish() {

                try {
                    // Reward completion reports status 9, the same code used for the hide-all
                    // shortcut in showAd.
                    object.put(StringDecoder.decode(""), 9);
                    jsCallback.onProgress(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DWebView webView = getWebView();
                if (webView != null) {
                    webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                }
            }

            @Override
            public void onSkippedVideo() {
                try {
                    object.put(StringDecoder.decode(""), 10);
                    jsCallback.onProgress(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DWebView webView = getWebView();
                if (webView != null) {
                    webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                }
            }

            @Override
            public void onStimulateSuccess() {

                try {
                    object.put(StringDecoder.decode(""), 8);
                    jsCallback.onProgress(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DWebView webView = getWebView();
                if (webView != null) {
                    webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                }
            }

            @Override
            public void onVideoFinish() {

                try {
                    object.put(StringDecoder.decode(""), 7);
                    jsCallback.onProgress(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DWebView webView = getWebView();
                if (webView != null) {
                    webView.loadUrl(StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                    SensorsDataAutoTrackHelper.loadUrl2(webView, StringDecoder.decode("") + object.toString() + StringDecoder.decode(""));
                }
            }
        });

        // Starts loading every time, even for a worker that already loaded earlier.
        adWorker.load();
    }

    @JavascriptInterface
    public void isNotificationEnabled(JSONObject data, JsCallback jsCallback) throws JSONException {
        JSONObject object = new JSONObject();
        boolean enable = NotificationUtils.isNotificationEnabled(context);
        // Notification permission is reported as 1 or 0, through the callback and on the calling
        // thread.
        object.put(StringDecoder.decode(""), enable ? 1 : 0);
        jsCallback.onResult(object.toString());
    }

    /**
     * 打开通知设置
     */
    @JavascriptInterface
    public void openNotification(JSONObject data) throws JSONException {
        // Opens the system notification settings through NotificationUtils. The page has to ask
        // isNotificationEnabled again to learn the outcome.
        NotificationUtils.openNotificationSetting(context);
    }

    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject data) throws JSONException {
        // optString turns a missing key into an empty string, and that value is what the SDK
        // receives.
        String from = data.optString(StringDecoder.decode(""));
        SceneAdSdk.setStartFrom(from);
    }

    @JavascriptInterface
    public String getWifiName(JSONObject data) {
        Activity activity = getActivity();
        // With no live activity there is no context to query, so an empty name is returned.
        if (activity == null || activity.isDestroyed()) {
            return "";
        }

        // Without location permission the Wi-Fi name is not read, and an empty string is returned.
        boolean hasPermission = SelfPackageInfo.hasLocationPermission(activity);
        if (!hasPermission) {
            return "";
        }

        // The name is read only when GPS is on. Otherwise a decoded fallback string is returned
        // instead of an empty one.
        boolean hasOpenGPS = SelfPackageInfo.isGpsEnabled(activity);
        if (hasOpenGPS) {
            return SelfPackageInfo.getWifiName(activity);
        }
        return StringDecoder.decode("");
    }

    @JavascriptInterface
    public boolean idDebugMode(JSONObject data) {
        // Returns the DebugSwitch state as is.
        return DebugSwitch.isDebug();
    }

    /**
     * 用浏览器打开链接
     *
     * @param data
     * @param jsCallback
     */
    @JavascriptInterface
    public void openByBrowser(JSONObject data, JsCallback jsCallback) {
        String url = data.optString(StringDecoder.decode(""));
        JSONObject object = new JSONObject();
        try {
            // The answer only records whether CleanActionHelper reports that the browser was
            // opened.
            if (CleanActionHelper.openByBrowser(context, url)) {
                object.put(StringDecoder.decode(""), true);
            } else {
                object.put(StringDecoder.decode(""), false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always answers, even if a put failed.
        jsCallback.onResult(object.toString());
    }

    @JavascriptInterface
    public void refreshWebViewSize(JSONObject data) {
    }

    @JavascriptInterface
    public void notchHeight(JSONObject data, JsCallback callback) {
        final JSONObject object = new JSONObject();
        // Always answers with an empty object, whatever the payload.
        callback.onResult(object.toString());
    }

    /**
     * 登录并返回token
     *
     * @param data
     * @param callback
     */
    @JavascriptInterface
    public void login(JSONObject data, final JsCallback callback) {
        // A null payload returns without starting a login. Otherwise the payload's contents are
        // not read.
        if (data == null) {
            return;
        }
        // The account service's listener may answer twice: 0 when the token changes, then the
        // access token with 1 once user info loads.
        NetworkManager2.getInstance().getAccountService().login(new AccountListener() {
            @Override
            public void onTokenChanged(String arg0) {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.decode(""), 0);
                    callback.onResult(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUserInfoLoaded(UserInfoBean bean) {
                JSONObject object = new JSONObject();

                try {
                    // The access token is read directly from the loaded UserInfoBean.
                    object.put(StringDecoder.decode(""), bean.accessToken);
                    object.put(StringDecoder.decode(""), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(object.toString());
            }
        });
    }

    /**
     * 绑定第三方账号
     *
     * @param data
     * @param jsCallback
     */
    @JavascriptInterface
    public void bind(JSONObject data, JsCallback jsCallback) {
        if (data == null) {
            return;
        }
        // The type is compared with two decoded constants. A type matching neither ends the call
        // without an answer.
        String type = data.optString(StringDecoder.decode(""));
        if (type.equals(StringDecoder.decode(""))) {
            // 绑定微信
            if (!AppUtils3.isWeixinInstalled(context)) {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    object.put(StringDecoder.decode(""), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsCallback.onResult(object.toString());
                return;
            }
            // Authorization is asynchronous. Each outcome below answers the callback once, with 1
            // or 0.
            NetworkManager2.getInstance().getAccountService().requestWeixinAuth(context, new WechatAuthCallback() {
                @Override
                public void onSuccess(WeixinUserInfo userInfo) {
                    try {
                        // The bind request reports through the two lambdas. On success the cached
                        // user info is updated before the answer is sent, so the page sees the new
                        // binding if it reads the account data again.
                        NetworkManager2.getInstance().getNetController().bindWeixin(userInfo, response -> {
                            JSONObject object = new JSONObject();
                            try {
                                object.put(StringDecoder.decode(""), 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The bind flag, nickname and head image URL are copied from the
                            // WeChat user info, and the changed bean is saved through the account
                            // service.
                            UserInfoBean bean = NetworkManager2.getInstance().getAccountService().getUserInfo();
                            bean.setBindWeixinFlag(true);
                            bean.setWeixinName(userInfo.nickName);
                            bean.setHeadImgUrl(userInfo.headImgUrl);
                            NetworkManager2.getInstance().getAccountService().saveUserInfo(bean);
                            jsCallback.onResult(object.toString());
                        }, error -> {
                            JSONObject object = new JSONObject();
                            try {
                                // The error message is passed to the page together with 0.
                                object.put(StringDecoder.decode(""), error.getMessage());
                                object.put(StringDecoder.decode(""), 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsCallback.onResult(object.toString());
                        });
                        // The WeChat login starts right after the bind request is issued, without
                        // waiting for it to finish. Its listener ignores both events.
                        NetworkManager2.getInstance().getAccountService().loginByWeixin(userInfo, new AccountListener() {
                            @Override
                            public void onTokenChanged(String arg0) {
                            }

                            @Override
                            public void onUserInfoLoaded(UserInfoBean bean) {
                            }
                        });
                    } catch (Exception e) {
                        // Exceptions thrown while issuing the requests answer 0 with a decoded
                        // message.
                        e.printStackTrace();
                        JSONObject object = new JSONObject();
                        try {
                            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            object.put(StringDecoder.decode(""), 0);
                        } catch (JSONException jsonEx) {
                            jsonEx.printStackTrace();
                        }
                        jsCallback.onResult(object.toString());
                    }
                }

                @Override
                public void onCancel() {
                    JSONObject object = new JSONObject();
                    try {
                        // Cancelling authorization answers 0 with a decoded message.
                        object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        object.put(StringDecoder.decode(""), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsCallback.onResult(object.toString());
                }

                @Override
                public void onError(String message) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put(StringDecoder.decode(""), message);
                        object.put(StringDecoder.decode(""), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsCallback.onResult(object.toString());
                }
            });
        } else if (type.equals(StringDecoder.decode(""))) {
            // The other bind type passes a payload value to the account service's authorize call
            // together with the host activity.
            String value = data.optString(StringDecoder.decode(""));
            JSONObject object = new JSONObject();
            // One object is shared by the three outcomes. Each answer is moved to the UI thread
            // before the callback runs.
            NetworkManager2.getInstance().getAccountService().authorize(getActivity(), value, new ShareListener() {
                @Override
                public void onSuccess(String result) {
                    try {
                        object.put(StringDecoder.decode(""), 1);
                        // The success result string from the account service is passed to the page
                        // as it is.
                        object.put(StringDecoder.decode(""), result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BackgroundExecutor.runInUiThread(() -> jsCallback.onResult(object.toString()));
                }

                @Override
                public void onCancel() {
                    try {
                        // Cancelling answers 0 with a decoded message, on the UI thread.
                        object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        object.put(StringDecoder.decode(""), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BackgroundExecutor.runInUiThread(() -> jsCallback.onResult(object.toString()));
                }

                @Override
                public void onError(String message) {
                    try {
                        // The error message from the account service is passed on with 0.
                        object.put(StringDecoder.decode(""), message);
                        object.put(StringDecoder.decode(""), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BackgroundExecutor.runInUiThread(() -> jsCallback.onResult(object.toString()));
                }
            });
        }
    }

    /**
     * 唤醒微信小程序
     *
     * @param data
     * @throws JSONException
     */
    @JavascriptInterface
    public void launchMini(JSONObject data) throws JSONException {
        // Reads the mini program path, its id and an environment type from the payload.
        String path = data.optString(StringDecoder.decode(""));
        String id = data.optString(StringDecoder.decode(""), "");
        int env = data.optInt(StringDecoder.decode(""));
        // optInt gives 0 for a missing or non-numeric value, and 0 is replaced by the release
        // type.
        if (env == 0)
            env = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

        IWXAPI api = WXAPIFactory.createWXAPI(context, "");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id;
        // The path is set only when non-empty, so an empty one leaves the request's default.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        req.miniprogramType = env;
        // Sends the launch request to the WeChat SDK. The result of sendReq is not reported to the
        // page.
        api.sendReq(req);
    }

    /**
     * Returns null when the host has been collected.
     */
    public WebPageHost getHost() {
        if (hostRef != null) {
            return hostRef.get();
        }

        return null;
    }

    /**
     * All activity-dependent methods go through this lookup, so they return null or skip their
     * work once the host is gone.
     */
    public Activity getActivity() {
        WebPageHost host = getHost();
        if (host != null) {
            return host.getActivity();
        }

        return null;
    }

    /**
     * Maps the NetworkUtils type to a decoded name. Any type without a case, such as NETWORK_NO,
     * leaves the empty string.
     */
    private String currentNetworkTypeName() {
        String networkTypeName = "";
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        switch (networkType) {
            case NETWORK_4G:
                networkTypeName = StringDecoder.decode("");
                break;
            case NETWORK_3G:
                networkTypeName = StringDecoder.decode("");
                break;
            case NETWORK_2G:
                networkTypeName = StringDecoder.decode("");
                break;            case NETWORK_UNKNOWN:
                networkTypeName = StringDecoder.decode("");
                break;
            case NETWORK_WIFI:
                networkTypeName = StringDecoder.decode("");
                break;
            case NETWORK_ETHERNET:
                networkTypeName = StringDecoder.decode("");
                break;
        }
        return networkTypeName;
    }

    /**
     * Runs on a background thread started by getAppLogo. The encoded icon goes back through
     * sendResult, which moves the answer to the UI thread.
     */
    private void sendAppIcon(String packageName, JsCallback jsCallback) {
        byte[] iconBytes = BitmapUtils.getAppIconBytes(getActivity(), packageName);
        // Base64.DEFAULT inserts line breaks into long output, so the page receives a wrapped
        // string. saveDateForCompress uses NO_WRAP instead.
        String logoBase64 = Base64.encodeToString(iconBytes, Base64.DEFAULT);
        sendResult(jsCallback, true, logoBase64, "");
    }

    /**
     * Builds the shared result shape: 1 or 0 for success, plus a message and a response. The
     * callback is always invoked on the UI thread, and a null callback is skipped.
     */
    public void sendResult(JsCallback jsCallback, boolean success, String response, String message) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), success ? 1 : 0);
            object.put(StringDecoder.decode(""), message);

            // org.json drops a key put with null, so the failure path of getAppLogo, which passes
            // a null response, produces an object without that key.
            object.put(StringDecoder.decode(""), response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsCallback != null) {
            BackgroundExecutor.runInUiThread(() -> jsCallback.onResult(object.toString()));
        }
    }

    /**
     * Does nothing after destroy, because the context is then null.
     */
    private void saveBitmap(Bitmap bitmap, String url, boolean ignore) {
        if(context == null){
            return;
        }
        // The millisecond timestamp names the file and is also passed separately to
        // BytesUtils.saveBitmapToAlbum.
        String timeStamp = System.currentTimeMillis() + "";
        String fileName = StoragePaths.PICTURE_DIR + File.separator + timeStamp ;
        Bitmap.CompressFormat format;
        // PNG is chosen when the URL ends with a decoded suffix, JPEG otherwise. The matching
        // extension is appended to the name, for example PICTURE_DIR/<timestamp> plus that
        // extension.
        if (url.endsWith(StringDecoder.decode(""))) {
            fileName += StringDecoder.decode("");
            format = Bitmap.CompressFormat.PNG;
        } else {
            fileName +=  StringDecoder.decode("");
            format = Bitmap.CompressFormat.JPEG;
        }
        BytesUtils.saveBitmapToAlbum(context, bitmap, ignore, fileName, timeStamp, format);
    }

    /**
     * Static entry point that the anonymous Glide target and background runnable use to reach the
     * private saveBitmap.
     */
    public static void writeBitmap(BaseWebInterface webInterface, Bitmap bitmap, String url, boolean ignore) {
        webInterface.saveBitmap(bitmap, url, ignore);
    }

    public void destroy() {
        // Set first, so runnables queued before this call see it and return.
        destroyed = true;

        webViewRef = null;
        // Clearing the context makes methods that test it, such as the clipboard, toast, picture
        // and download handlers, return early from now on.
        context = null;

        if (adWorkers != null) {
            Collection<AdWorker> allWorkers = adWorkers.values();
            // Each cached interstitial worker is destroyed before the map is set to null.
            for (AdWorker adWorker : allWorkers) {
                if (adWorker != null) {
                    adWorker.destroy();
                }
            }
            adWorkers = null;
        }

        adLoadedStates = null;
        adTipView = null;

        if (bannerAdWorkers != null) {
            Collection<AdWorker> allWorkers = bannerAdWorkers.values();
            // Banner workers are destroyed the same way. The layout-state fields are cleared below
            // as well.
            for (AdWorker adWorker : allWorkers) {
                if (adWorker != null) {
                    adWorker.destroy();
                }
            }
            bannerAdWorkers = null;
        }
        bannerAdLoaded = null;
        bannerLayoutParams = null;
        layoutChangeListener = null;
    }

    /**
     * Returns null after destroy, or once the web view has been collected. Every event push checks
     * for that before calling loadUrl.
     */
    public DWebView getWebView() {
        if (webViewRef != null) {
            return webViewRef.get();
        }

        return null;
    }

    /**
     * May return null when showAd did not create a tip or a new showAd call has cleared it.
     */
    private AdTipView getAdTipView() {
        return adTipView;
    }

}
