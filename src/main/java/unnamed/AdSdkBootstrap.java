/*
 * Keeps the host Application and an AdSdkDelegate in static fields and drives ad SDK startup from
 * them. init stores both and calls initAppAfterCheck, which branches on whether the current
 * process is the main package process. The main process runs an environment check that sets up
 * tracking, schedules reports at 5 s and 13 s, and may call activateChannel. Other processes may
 * only start the delegate's services. activateChannel either reuses a stored channel value or asks
 * SceneAdSdk to prejudge one, falling back to fetchRemoteChannel, which passes a received channel
 * to startWithChannel; the static initialized flag makes initOnceLoaded, startWithChannel and
 * activateChannel return early once set.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;
import com.obraren.sceneadsdk.keeplive.MobAppActiveListener;
import com.obraren.tool.network.response.IResponse;

/**
 * 广告SDK管理类
 */
public class AdSdkBootstrap {


    /**
     * Set to true only at the end of initOnceLoaded and reset to false on the main-process path of
     * initAppAfterCheck; while true, startWithChannel, initOnceLoaded and activateChannel do
     * nothing.
     */
    private static boolean initialized = false;

    /**
     * Receives every setup step below; it stays null until init runs, and prepareAds and
     * activateChannel use it without a null check, so init must come first.
     */
    private static AdSdkDelegate sdkConfig;

    /**
     * 宿主application对象
     */
    private static Application application;


    public static Application getApplication() {
        return application;
    }

    public static AdSdkDelegate getSdkConfig() {
        return sdkConfig;
    }


    /**
     * 通过渠道号初始化SDK
     */
    public static void startWithChannel(String channel) {
        // Returns before init has stored both fields, or once initOnceLoaded has set the flag;
        // this method does not set initialized itself.
        if (sdkConfig == null || application == null || initialized) {
            return;
        }

        // The prefix is chosen by whether MobAppActiveListener reports activation and is put in
        // front of both log arguments.
        String logPrefix = StringCipher.decrypt(MobAppActiveListener.isActiveByMob() ? "" : "");
        DataReporter.log(logPrefix + StringCipher.decrypt(""),
                logPrefix + StringCipher.decrypt("") + channel);

        // The ad union is set up with false before SceneAdSdk attaches with the params built by
        // AppConfig, and ads are preloaded only after that attach.
        sdkConfig.initAdUnion(application, false);

        //广告SDK初始化
        SceneAdSdk.applicationAttach(application, AppConfig.getInstance().getAdConfig().buildSdkParams());

        // 预加载广告
        SceneAdSdk.preLoadAd();

        // 启动SA
        SensorsTracker.enableTracking(application);

        // The delegate steps then follow the same order as in initOnceLoaded, ending with
        // onChannelActivated, which gets the channel string this method received.
        sdkConfig.triggerLogin(application);

        sdkConfig.configureDomains(application, false);

        sdkConfig.startServices(application);

        sdkConfig.onChannelActivated(application, channel);

        DataReporter.track(ExperimentUtils.getStatus(), StringCipher.decrypt(""));

        DataReporter.track(ExperimentUtils.getStatus(), StringCipher.decrypt(""));
    }


    /**
     * Returns the same field as getSdkConfig.
     */
    public static AdSdkDelegate getConfig() {
        return sdkConfig;
    }

    /**
     * The Application is created in every process of the app, so the full setup runs only where
     * the process name equals the package name, and other processes take the reduced branch.
     */
    private static void initAppAfterCheck() {

        AppBootstrapHelper.init(application);

        // 获取当前进程名
        if (AppUtils2.getCurrentProcessName(application).equals(application.getPackageName())) {
            // With no channel stored yet (activateChannel stores one through setValue), Android ID
            // is disabled in SceneAdSdk before the later steps run.
            if (TextUtils.isEmpty(PrefsConfig.getValue())) {
                SceneAdSdk.disableAndroidId(application, true);
            }

            EnvChecker.check(new EnvChecker.Callback() {
                @Override
                public void call(boolean b) {
                    // Example: flag on and b true gives true, so the tracker is set up with false;
                    // flag off and enabled on gives false, so it gets true.
                    boolean disableCheckJb = PrefsConfig.isFlagOn() && b || !PrefsConfig.isEnabled();

                    // 初始化shentasdk
                    SensorsTracker.init(application, !disableCheckJb, NetworkSwitch.isEnabled());

                    DataReporter.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    DataReporter.log(StringCipher.decrypt(""),
                            StringCipher.decrypt("") + !disableCheckJb);
                }
            });


            // After 5 s on the main thread, the report is sent only when MobAppActiveListener
            // reports activation.
            ThreadUtils.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MobAppActiveListener.isActiveByMob()) {
                        DataReporter.report(StringCipher.decrypt(""), StringCipher.decrypt(""),
                                StringCipher.decrypt(""));
                    }
                }
            }, 5000L);

            // After 13 s, the inactive report needs four conditions: no mob activation, no checked
            // experiment, no handled state, and needsReport true. The 10 s task in init that calls
            // ExperimentUtils.check is scheduled before this one.
            ThreadUtils.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MobAppActiveListener.isActiveByMob()) return;
                    if (ExperimentUtils.isChecked()) return;
                    if (ProcessState.isHandled()) return;

                    if (ProcessState.needsReport()) {
                        DataReporter.reportInactive();
                        DebugLog.errorWithTag(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    }
                }
            }, 13000L);

            // Cleared here because activateChannel returns at once while the flag is true.
            initialized = false;

            // Channel activation starts at launch only when this switch is on.
            if (PrefsConfig.isSwitchOn()) {
                activateChannel();
            }

        } else {
            // In secondary processes, services start only when a channel is stored and enabled,
            // and not when the check returns true while the flag is on.
            if (!TextUtils.isEmpty(PrefsConfig.getValue()) && PrefsConfig.isEnabled()) {
                EnvChecker.check(new EnvChecker.Callback() {
                    @Override
                    public void call(boolean b) {
                        boolean disableCheckJb = b && PrefsConfig.isFlagOn();
                        if (!disableCheckJb) {
                            sdkConfig.startServices(application);
                        }
                    }
                });
            }
        }

    }

    /**
     * Runs the delegate steps without the SceneAdSdk attach and preload, skips initAdProcess while
     * the flag is on, and sets initialized last, so repeat calls from activateChannel return
     * early.
     */
    public static void initOnceLoaded() {
        if (sdkConfig == null || application == null || initialized) {
            return;
        }

        sdkConfig.initAdUnion(application, false);

        if (!PrefsConfig.isFlagOn()) {
            sdkConfig.initAdProcess(application);
        }

        DataReporter.log(StringCipher.decrypt(""), StringCipher.decrypt(""));

        // 启动SA
        SensorsTracker.enableTracking(application);

        sdkConfig.triggerLogin(application);

        sdkConfig.configureDomains(application, false);

        sdkConfig.startServices(application);

        initialized = true;
    }


    /**
     * After 5 s on a background thread, the channel is requested only if the experiment is checked
     * or mob activation is reported. On success a non-empty channel goes to startWithChannel.
     * Parse exceptions are printed and dropped, and a failure is only logged.
     */
    private static void fetchRemoteChannel() {

        ThreadUtils.postBackgroundDelayed(new Runnable() {
            @Override
            public void run() {
                final boolean checkEnable = ExperimentUtils.isChecked() || MobAppActiveListener.isActiveByMob();

                DataReporter.log(StringCipher.decrypt("") + checkEnable,
                        StringCipher.decrypt(checkEnable ? MobAppActiveListener.isActiveByMob() ?
                                "" : "" : ""));

                if (checkEnable) {
                    // Android ID is turned back on in SceneAdSdk before the request is sent.
                    SceneAdSdk.disableAndroidId(application, false, false);
                    ChannelApi.getInstance().requestChannel(StringCipher.decrypt(MobAppActiveListener.isActiveByMob() ? "" : ""), new IResponse<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                String channel = response.getString(StringCipher.decrypt(""));
                                if (!TextUtils.isEmpty(channel)) {
                                    startWithChannel(channel);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            DataReporter.log(StringCipher.decrypt(""),
                                    StringCipher.decrypt(""));
                        }
                    });
                }
            }
        }, 5000);

    }


    public static void prepareAds() {
        if (!PrefsConfig.isFlagOn()) {
            sdkConfig.prepareAds(application);
        }
    }


    /**
     * Both fields are stored first because initAppAfterCheck and every delayed task read them.
     */
    public static void init(Application application, AdSdkDelegate sdkConfig) {
        AdSdkBootstrap.application = application;
        AdSdkBootstrap.sdkConfig = sdkConfig;

        // Debug logging already enabled stays on; otherwise it follows NetworkSwitch.
        if (!DebugLog.isEnabled()) {
            DebugLog.setEnabled(NetworkSwitch.isEnabled());
        }

        // 初始化appp流程其他工具类
        DataReporter.init();
        NetworkSwitch.isEnabled();

        initAppAfterCheck();

        // After 10 s, ExperimentUtils is marked ready and its check runs; the 13 s task in
        // initAppAfterCheck reads its result.
        ThreadUtils.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                ExperimentUtils.setReady(true);
                ExperimentUtils.check();
            }
        }, 10000L);

        AppConfig.getInstance().getLifecycleMonitor().registerCallbacks(application);
    }

    /**
     * Has two paths: with a stored, enabled channel it waits for the environment check; otherwise
     * it asks SceneAdSdk to prejudge the channel.
     */
    public static void activateChannel() {
        if (initialized) return;
        if (!TextUtils.isEmpty(PrefsConfig.getValue()) && PrefsConfig.isEnabled()) {
            DataReporter.log(StringCipher.decrypt(""),
                    StringCipher.decrypt(""));
            // While the flag is on, the ad union is set up with true before the check runs.
            if (PrefsConfig.isFlagOn()) {
                sdkConfig.initAdUnion(application, true);
            }
            EnvChecker.check(new EnvChecker.Callback() {
                @Override
                public void call(boolean b) {
                    // A true result only logs; false runs initOnceLoaded, then prepareAds, then
                    // onActivated unless the flag is on.
                    if (b) {
                        DataReporter.log(StringCipher.decrypt(""),
                                StringCipher.decrypt(""));
                    } else {
                        DataReporter.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
                        AdSdkBootstrap.initOnceLoaded();
                        AdSdkBootstrap.prepareAds();
                        if (!PrefsConfig.isFlagOn()) {
                            DataReporter.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
                            AdSdkBootstrap.getSdkConfig().onActivated(application);
                        }
                    }
                }
            });
        } else {
            DataReporter.log(StringCipher.decrypt(""),
                    StringCipher.decrypt(""));

            // The device id is passed to SceneAdSdk only while NetworkSwitch is enabled; the ad
            // union and domains are then set up with true.
            if (NetworkSwitch.isEnabled()) {
                SceneAdSdk.deviceId(DeviceIdHelper.getDeviceId(application));
            }
            sdkConfig.initAdUnion(application, true);
            sdkConfig.configureDomains(application, true);

            DataReporter.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            SceneAdSdk.prejudgeNatureChannel((PrejudgeNatureBean prejudgeNatureBean) -> {
                // A null result or an empty channel sets the flag and falls back to
                // fetchRemoteChannel; otherwise the flag takes isNatureChannel.
                if (prejudgeNatureBean == null || TextUtils.isEmpty(prejudgeNatureBean.activityChannel)) {
                    PrefsConfig.setFlag(true);
                    DataReporter.log(StringCipher.decrypt(""),
                            StringCipher.decrypt(""));
                    fetchRemoteChannel();
                } else {
                    DataReporter.log(StringCipher.decrypt(""),
                            StringCipher.decrypt("") + prejudgeNatureBean.activityChannel + StringCipher.decrypt("") + prejudgeNatureBean.isNatureChannel);

                    //预判完成
                    PrefsConfig.setFlag(prejudgeNatureBean.isNatureChannel);

                    // Only code 200 counts as success. Example: code 500 with channel "x" still
                    // sets the flag from isNatureChannel, then goes to fetchRemoteChannel.
                    if (!(prejudgeNatureBean.code == 200)) {
                        DataReporter.log(StringCipher.decrypt(""),
                                StringCipher.decrypt(""));
                        fetchRemoteChannel();
                    } else {
                        // A natural channel only logs; the else branch stores the channel, enables
                        // the SDK and activates it.
                        if (PrefsConfig.isFlagOn()) {
                            DataReporter.log(StringCipher.decrypt(""),
                                    StringCipher.decrypt(""));
                        } else {
                            SceneAdSdk.disableAndroidId(application, false);
                            DataReporter.log(StringCipher.decrypt(""),
                                    StringCipher.decrypt(""));
                            // With the channel stored, later launches take the stored-channel path
                            // in activateChannel and skip the Android ID disabling in
                            // initAppAfterCheck.
                            PrefsConfig.setValue(prejudgeNatureBean.activityChannel);

                            // 设置SA的公共属性
                            SensorsTracker.registerSuperProperty(prejudgeNatureBean.activityChannel);

                            // 标记开启SDK功能
                            PrefsConfig.setEnabled(true);
                            // Initialization runs before reportActivation, and ads are prepared
                            // only when the report succeeds; a failed report is ignored.
                            initOnceLoaded();

                            sdkConfig.reportActivation(application, true, prejudgeNatureBean.activityChannel, prejudgeNatureBean.isNatureChannel, new IResponse<Object>() {
                                @Override
                                public void onSuccess(Object response) {
                                    AdSdkBootstrap.prepareAds();
                                }

                                @Override
                                public void onFailure(String errorCode, String errorMsg) {

                                }
                            });

                            if (!PrefsConfig.isFlagOn()) {
                                DataReporter.log(StringCipher.decrypt(""),
                                        StringCipher.decrypt(""));
                                sdkConfig.onActivated(application);
                            }
                        }
                    }
                }

            });
        }
    }
}
