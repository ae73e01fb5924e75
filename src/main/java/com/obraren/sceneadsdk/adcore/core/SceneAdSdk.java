/*
 * Holds the SDK's process-wide state in static fields: the application, the params, the top
 * activity, the count of started activities, device-id settings and counters. applicationAttach is
 * the main start: on every call it stores the params and attaches lifecycle callbacks, and on its
 * first call only it also registers ad sources and services, sets up the usage tracker, asks for
 * the OAID and posts the WorkManager and user-service setup to the main thread. applicationCreate
 * separately stores the notification config and posts the keep-alive notification. The other
 * static methods read this state to build request headers and status JSON, and those that read
 * params give null or false before any attach.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.blankj.utilcode.util.Utils;
import com.obraren.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.utils.device.MdidInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.keeplive.data.NotificationBean;

import net.keep.NotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ActivityUsageTracker;
import unnamed.AdSourceManager;
import unnamed.BaseUrlHandler;
import unnamed.KeepAliveNotifier;
import unnamed.AdDownloadCenter;
import unnamed.AdDownloadManager;
import unnamed.AppDownloadManager;
import unnamed.KeepLiveConfig;
import unnamed.OaidIdentifierListener;
import unnamed.SceneAdModuleService;
import unnamed.SceneUserService;
import unnamed.ServiceLocator;
import unnamed.UuidManager;
import unnamed.PrejudgeNatureCallback;
import unnamed.UserAttributionManager;
import unnamed.ZhikeDownloadManager;

/** The SDK's state: the application and params it was started with, and what the app tells it since. */
public final class SceneAdSdk {
    /**
     * Both version values are sent in each request header and in the status JSON.
     */
    public static final int SDK_VERSION_CODE = 1;
    public static final String SDK_VERSION_NAME = "1.0";
    private static final String TAG = "SceneAdSdk";

    private static Application application;
    /**
     * Replaced on every applicationAttach call, while the one-time setup uses the params of the
     * first call only.
     */
    private static SceneAdParams params;
    /**
     * Guards the one-time setup in applicationAttach; it is set before that setup runs.
     */
    private static boolean init;
    private static NotificationConfig notificationConfig;
    /**
     * Atomic, so counting needs no lock whatever the calling thread.
     */
    private static final AtomicInteger operationCount = new AtomicInteger();
    private static String startFrom;
    private static String deviceId;
    private static boolean disableAndroidId;
    /**
     * A weak reference, so the SDK never keeps an activity alive; get() gives null before any
     * resume and after the top one is destroyed.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    /**
     * Made when the class loads and filled in later, when the OAID callback fires, so getMdidInfo
     * can return it before the OAID is set.
     */
    private static final MdidInfo mdidInfo = new MdidInfo();
    private static ActivityUsageTracker usageTracker;
    /**
     * Started minus stopped activities; the tracker gets the value after each change, e.g. 1 when
     * the first screen starts and 0 when the last one stops.
     */
    private static int startedActivities;

    private SceneAdSdk() {
    }

    /** Starts the SDK with its params; called once from the Application. */
    public static synchronized void applicationAttach(Application app, SceneAdParams sceneAdParams) {
        // Params and attach come before the init check, so a repeated call still swaps the params
        // and can attach a new application, but skips the setup below.
        params = sceneAdParams;
        attach(app);
        if (init) {
            return;
        }
        init = true;
        registerAdSources(sceneAdParams);
        ServiceLocator.register(IModuleSceneAdService.class, new SceneAdModuleService());
        // usage time counts from the app's launcher screen on
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch != null && launch.getComponent() != null) {
            // With no launcher intent the tracker stays null, and every lifecycle callback skips
            // it.
            usageTracker = new ActivityUsageTracker(launch.getComponent().getClassName());
        }
        // The OAID arrives later through the callback; on error only a warning is logged and the
        // OAID stays unset.
        new OaidIdentifierListener(new OaidIdentifierListener.OaidCallback() {
            @Override
            public void onOaidReceived(String oaid) {
                mdidInfo.setOaid(oaid);
            }

            @Override
            public void onError(int error) {
                LogUtils.logw(TAG, "no OAID: " + error);
            }
        }).requestOaid(app);
        // once the application has started: WorkManager (its manifest initializer is not merged here), the user's login state
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            // WorkManager.initialize throws if it has already run in the process; the init guard
            // keeps this post to one per loaded class.
            WorkManager.initialize(app, new Configuration.Builder().build());
            SceneUserService userService = new SceneUserService(app);
            ServiceLocator.register(IUserService.class, userService);
            userService.getWxLoginManager().fetchUserLogin(null, null);
            // Runs after the user service is registered, in the same posted task.
            new UuidManager().initAidRisk(app, sceneAdParams);
        });
        LogUtils.logi(TAG, "attached, prdid " + getPrdid());
    }

    /**
     * Registers the ad networks through AdSourceManager: those the ad server's cached config gives ids for, and each
     * network module of the build for which the params give ids. A network is started when a loader first needs it.
     */
    private static void registerAdSources(SceneAdParams sceneAdParams) {
        AdSourceManager manager = AdSourceManager.getInstance(sceneAdParams);
        manager.loadConfiguredSources();
        List<String> keys = new ArrayList<>();
        // Collects the source type of each source the loader factory lists, after the configured
        // sources have been loaded.
        for (AdSource source : AdComponentLoaderFactory.getAdSources()) {
            keys.add(source.getSourceType());
        }
        manager.setPendingSourceKeys(keys);
    }

    /** Starts keep-alive with the notification it keeps up; once a process. */
    public static synchronized void applicationCreate(Application app, NotificationConfig config) {
        // Attaching here registers the lifecycle callbacks even when applicationCreate runs
        // without applicationAttach.
        attach(app);
        notificationConfig = config;
        // Marked before the posted notification runs; getSDKStatusJson reports this flag as
        // keepLive.
        KeepLiveConfig.setInitialized(true);
        // the keep-alive notification goes up once the Application is created
        new Handler(Looper.getMainLooper()).post(() -> KeepAliveNotifier.getInstance(app)
                .showNotification(new NotificationBean(config.getTitle(), config.getContent()), null));
    }

    private static void attach(Application app) {
        // Compared by identity, so attaching the same application again registers no second set of
        // callbacks, which would count each start twice.
        if (application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (usageTracker != null) {
                    usageTracker.onPageEntered(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Not synchronized; lifecycle callbacks arrive on the main thread.
                startedActivities++;
                if (usageTracker != null) {
                    usageTracker.onActivityStarted(activity, startedActivities);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The last resumed activity becomes the top one.
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                if (usageTracker != null) {
                    usageTracker.onActivityStopped(activity, startedActivities);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the current top, so the end of an
                // older activity does not drop a newer one.
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /**
     * Non-null once registered; registerInstallReceiver tests it to register only once.
     */
    private static BroadcastReceiver installReceiver;

    /** Tells the download managers when an app they downloaded is installed; registered once. */
    public static synchronized void registerInstallReceiver() {
        // Without an application there is nothing to register on, and a later call can still
        // register.
        if (installReceiver != null || getApplication() == null) {
            return;
        }
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The data of an added-package broadcast is like "package:com.example.app", and
                // its scheme-specific part is "com.example.app".
                String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
                if (packageName == null) {
                    return;
                }
                // The two ad download managers are told only when AdDownloadCenter.remove returns
                // true for the package; AppDownloadManager below is told of every install.
                if (AdDownloadCenter.getInstance().remove(packageName)) {
                    AdDownloadManager.getInstance(context).removeDownloadByPackage(packageName);
                    ZhikeDownloadManager.getInstance(context).tryInstallAdPlan(packageName);
                }
                AppDownloadManager.getInstance().onPackageInstalled(packageName);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        getApplication().registerReceiver(installReceiver, filter);
    }

    public static boolean isInit() {
        return init;
    }

    public static Application getApplication() {
        // Falls back to the application that the utilcode Utils class holds, for calls made before
        // attach.
        return application != null ? application : Utils.getApp();
    }

    public static SceneAdParams getParams() {
        return params;
    }

    /** the ids the MSA SDK gave */
    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    public static boolean isDisableAndroidId() {
        return disableAndroidId;
    }

    public static NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static boolean isDebug() {
        // False before any attach, as params is still null.
        return params != null && params.isDebug();
    }

    public static String getPrdid() {
        return params != null ? params.getPrdid() : null;
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    /**
     * Finds this process by pid among the running processes; it is the main one when its name
     * equals the package name, so a process named "com.example.app:keep" gives false, and false is
     * also returned when the list is missing or holds no matching pid.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return context.getPackageName().equals(process.processName);
                }
            }
        }
        return false;
    }

    /** Counts one user operation (a launch of the app's start screen). */
    public static void addOperationCount() {
        operationCount.incrementAndGet();
    }

    public static int getOperationCount() {
        return operationCount.get();
    }

    public static void setStartFrom(String from) {
        startFrom = from;
    }

    public static String getStartFrom() {
        return startFrom;
    }

    public static void deviceId(String id) {
        deviceId = id;
    }

    public static void disableAndroidId(Context context, boolean disable) {
        disableAndroidId = disable;
    }

    /**
     * With keepDeviceId false the app's id is dropped, so a later getDeviceId with the Android id
     * disabled returns null.
     */
    public static void disableAndroidId(Context context, boolean disable, boolean keepDeviceId) {
        disableAndroidId = disable;
        if (!keepDeviceId) {
            deviceId = null;
        }
    }

    /** The device id the SDK reports: the one set by the app, else the Android id unless that is disabled. */
    public static String getDeviceId(Context context) {
        // An id set by the app always wins: with "abc" set the result is "abc"; with none set and
        // the Android id disabled the result is the unset id, null; only with none set and nothing
        // disabled is the system Android id read.
        if (!TextUtils.isEmpty(deviceId) || disableAndroidId) {
            return deviceId;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Starts the CSJ (Pangle) ROI statistics for the channel; that network's SDK is not in the build. */
    public static void initCsjUroiSdk(String appId, String channel) {
        LogUtils.logi(TAG, "CSJ uroi statistics asked for " + appId + ", channel " + channel);
    }

    /** Opens an SDK page described by JSON through the first handler that takes it. */
    public static void launch(Context context, String json) {
        // dispatch returns false when no handler took the JSON, and the failure is only logged.
        if (!BaseUrlHandler.dispatch(context, json)) {
            LogUtils.logw(TAG, "no handler for page " + json);
        }
    }

    /** Asks the attribution whether this install is a natural user; the answer goes to the callback. */
    public static void prejudgeNatureChannel(PrejudgeNatureCallback callback) {
        UserAttributionManager.getInstance().requestAttribution(callback, false);
    }

    /** Fetches the outside ad sources' config for a non-natural user. */
    public static void refreshOutAdConfig() {
        // Does nothing before applicationAttach has stored params.
        if (params != null) {
            AdSourceManager.getInstance(params).loadConfiguredSources();
        }
    }

    /** Preloads ads for the positions in the preload config; the preload comes with the SDK's cache pool. */
    public static void preLoadAd() {
        LogUtils.logi(TAG, "preload requested");
    }

    /** The header every SDK request carries. */
    public static JSONObject createRequestHeader(Context context) {
        // The fields are split over two try blocks: an exception in the first, such as
        // getPackageInfo failing, stops only that block and is logged, while the fields of the
        // second are still written; a null value passed to JSONObject.put leaves that key out.
        JSONObject phead = new JSONObject();
        try {
            phead.put("prdid", getPrdid());
            phead.put("channel", params != null ? params.getChannel() : null);
            phead.put("activityChannel", params != null ? params.getActivityChannel() : null);
            phead.put("deviceId", getDeviceId(context));
            phead.put("pkgName", context.getPackageName());
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            phead.put("versionName", info.versionName);
            // The int versionCode field of PackageInfo.
            phead.put("versionCode", info.versionCode);
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
        }
        try {
            phead.put("sdkVersion", SDK_VERSION_CODE);
            phead.put("sdkVersionName", SDK_VERSION_NAME);
            phead.put("sysVersion", Build.VERSION.RELEASE);
            phead.put("phoneType", Build.MODEL);
            phead.put("brand", Build.BRAND);
            phead.put("startFrom", startFrom);
            // Taken anew on each call, so no two headers are alike.
            phead.put("timestamp", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        return phead;
    }

    public static String createRequestHeaderStr(Context context) {
        return createRequestHeader(context).toString();
    }

    /** The SDK's state for the web pages. */
    public static String getSDKStatusJson(Context context) {
        JSONObject status = new JSONObject();
        try {
            status.put("init", init);
            status.put("debug", isDebug());
            status.put("prdid", getPrdid());
            status.put("sdkVersion", SDK_VERSION_CODE);
            status.put("sdkVersionName", SDK_VERSION_NAME);
            status.put("operationCount", operationCount.get());
            status.put("startFrom", startFrom);
            status.put("keepLive", KeepLiveConfig.isInitialized());
            // Scans the running processes again on each call.
            status.put("mainProcess", isMainProcess(context));
        } catch (JSONException ignored) {
        }
        return status.toString();
    }
}
