package com.lorvaria.cleaner.module;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RomUtils;
import com.lorvaria.base.bean.mine.account.UserInfoBean;
import com.lorvaria.base.router.account.IAccountService;
import com.lorvaria.base.utils.CleanerSpUtil;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.MainActivity;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.CleanerApplication;
import com.lorvaria.cleaner.module.home.index.model.HomeViewModel;
import com.lorvaria.cleaner.module.launchad.StartupView;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.lorvaria.cleaner.view.notification.NewNotificationManager;
import com.lorvaria.cleaner.view.notification.NotificationActionReceiver;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.launch.BaseLaunchActivity;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.PerfLogger;
import unnamed.WidgetHelper;
import unnamed.BackgroundExecutor;
import unnamed.AdCacheManager;
import unnamed.PrefsConfig;
import unnamed.DataReporter;
import unnamed.AdFinishCallback;
import unnamed.AppUtils3;
import unnamed.AdTimeStore;
import unnamed.ARouterFacade;
import unnamed.ChannelInfoRequest;
import unnamed.EventBusHolder;
import unnamed.NetworkManager2;
import unnamed.AdPlacementRouter;
import unnamed.ReportHelper;
import unnamed.WallpaperResetHelper;
import unnamed.DialogHelper;
import unnamed.AccountManager;
import unnamed.AdBehaviorReporter;
import unnamed.AccountListener;
import unnamed.LockScreenAdTrigger;
import unnamed.LaunchPrefs;
import unnamed.BoostManager;
import unnamed.StringDecoder;
import unnamed.CleanActionHelper;
import unnamed.LaunchTracker;
import unnamed.PermissionRecord;

@Route(path = "/main/CleanerADStartActivity")
public class CleanerADStartActivity extends BaseLaunchActivity implements AdFinishCallback {

    private static final String INIT_MAIN_SERVICE_TASK = StringDecoder.decode("");
    private static final String APP_START_LOG = StringDecoder.decode("");

    /**
     * 设置壁纸的请求code
     */
    public static final int REQUEST_CODE_SET_WALLPAPER =1001;

    private static final String DENIED_READ_PHONE_STATE = StringDecoder.decode("");
    private static final String DENIED_READ_EXTERNAL_STORAGE = StringDecoder.decode("");
    public static final String JUMP_TO = StringDecoder.decode("");
    public static final String JUMP_FROM = StringDecoder.decode("");
    public static final String JUMP_DATA = StringDecoder.decode("");
    public static final String HOME_ACTION = StringDecoder.decode("");


    public static final int JUMP_FROM_TYPE_NOTIFICATION = 1;// 通知栏
    public static final int JUMP_FROM_TYPE_WIDGET = 2;// 桌面小部件

    private static final long TIME_24_HOUR = 86400000L;

    private StartupView mStartupView;
    private boolean mHasExit;

    @Autowired(name = "routeUri")
    public Uri routeUri = null;

    @Autowired(name = "path")
    public String path = null;

    @Autowired(name = "from")
    public String from = null;

    @Autowired
    public String jumpData = null;

    private boolean isWaitingOAID = false;
    private boolean toggleKey = true;
    private boolean mIsFirst = true;//是否是第一次启动


    private IAccountService accountProvider;

    /**
     * 是否注册成功了
     */
    private boolean isRegisterCleaner = false;
    private ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void applyLocationPermission() {
        BackgroundExecutor.execute(this::continueAfterLocationPermission);
    }

    private void continueAfterLocationPermission() {
        gotoUserAbProgress();
    }

    /**
     * 申请读写本地文件权限
     */
    private void applyStoragePermission() {

        LaunchTracker.track(StringDecoder.decode(""));

        if (PermissionRecord.shouldRequest(StringDecoder.decode(""))) {
            DataReporter.reportValue(StringDecoder.decode(""), StringDecoder.decode(""));

            DataReporter.reportFlag(StringDecoder.decode(""), false);

            PermissionGuideActivity.start(CleanerADStartActivity.this, getResources().getString(R.string.stroge_permission_tips),
                    this::onStoragePermissionResult, StringDecoder.decode(""));
        } else {
            DataReporter.reportValue(StringDecoder.decode(""), StringDecoder.decode(""));

            DataReporter.reportFlag(StringDecoder.decode(""), false);

            applyLocationPermission();
        }
    }

    private void onStoragePermissionResult(boolean granted, List grantedList, List deniedList) {
        DataReporter.reportValue(StringDecoder.decode(""), StringDecoder.decode("") + granted);

        DataReporter.reportFlag(StringDecoder.decode(""), granted);

        PermissionRecord.markRequested(StringDecoder.decode(""));

        applyLocationPermission();
    }


    /**
     * 退出页面
     */
    private void exit() {
        LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
        if (mHasExit) {
            return;
        }
        mHasExit = true;
        DataReporter.reportFlag(StringDecoder.decode(""), true);
        if (AccountManager.isUserAbEnabled() && !PrefsConfig.getDefaultFlag()) {
            ARouterFacade.getInstance().build(StringDecoder.decode(""))
                    .withBoolean(StringDecoder.decode(""), false)
                    .greenChannel()
                    .navigation();
            ReportHelper.reportEvent(StringDecoder.decode(""));
            DialogHelper.show(getApplicationContext(), StringDecoder.decode(""), StringDecoder.decode(""));
            finish();
            return;
        }
        int jumpTo = getIntent().getIntExtra(JUMP_TO, -1);
        if (-1 != jumpTo) {
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
            int jumpFrom = getIntent().getIntExtra(JUMP_FROM, -1);
            if (JUMP_FROM_TYPE_NOTIFICATION == jumpFrom) {
                checkHomeActivity();
            } else if (JUMP_FROM_TYPE_WIDGET == jumpFrom) {
                checkHomeActivity();
                WidgetHelper.reportWidgetUpdate(CleanerADStartActivity.this, jumpTo);
            } else {
                gotoHomeActivity(true);
            }
            return;
        } else {
            if (routeUri != null) {
                LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + routeUri.toString());
                ARouterFacade.getInstance().buildUri(routeUri)
                        .navigation();
            } else if (path != null) {
                LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + path);
                ARouterFacade.getInstance().build(path)
                        .navigation();
            }
        }
        gotoHomeActivity(true);
    }

    private void checkHomeActivity() {
        if (AppUtils3.getRunningActivity(getApplicationContext()) != null) {
            if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                gotoHomeActivity(false);
                return;
            }
        }
        finish();
    }

    /**
     * 启动首页
     */
    private void gotoHomeActivity(boolean isLock) {

        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), isLock);
        intent.putExtra(StringDecoder.decode(""), from);
        intent.putExtra(JUMP_DATA, jumpData);

        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    private void gotoUserAbProgress() {
        if (AdTimeStore.shouldSkipAd(this)) {
            exit();
            return;
        }
        if (AccountManager.isUserAbEnabled()) {
            setWallpaperIfNeed();
        } else {
            showAd();
        }
    }

    /**
     * 设置壁纸
     */
    private void setWallpaperIfNeed() {
        WallpaperResetHelper.resetWallpaperTag = StringDecoder.decode(mIsFirst ? "" : "");
        if (AccountManager.isWallpaperSet()) {
            showAd();
        } else {
            if (RomUtils.isHuawei() || RomUtils.isVivo() || RomUtils.isXiaomi() || (RomUtils.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                LogUtils.log(APP_START_LOG, StringDecoder.decode(""));
                AdPlacementRouter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                WallpaperResetHelper.startResetWallpaper(this, REQUEST_CODE_SET_WALLPAPER);
                CommonSettingConfig.getInstance().recordWallpaperRequest();
            } else {
                showAd();
            }
        }
    }

    private void initData() {
        int jumpTo = getIntent().getIntExtra(JUMP_TO, -1);
        if (-1 != jumpTo) {
            int jumpFrom = getIntent().getIntExtra(JUMP_FROM, -1);
            if (JUMP_FROM_TYPE_WIDGET == jumpFrom) {
                WidgetHelper.reportWidgetCode(jumpTo);
            }
        }
        AdTimeStore.setLaunchTime(System.currentTimeMillis());

        BoostManager.getInstance(this).start();

        //清除相关标识位
        AdTimeStore.setLaunchFlag(getApplicationContext(), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(-1, -1);

        PerfLogger.startTiming();

        CleanerSpUtil.INSTANCE.initialize();

        LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + this.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_cleaner_start_normal);

        checkPullUpSuccess();

        mStartupView = findViewById(R.id.start_up_view);
        mStartupView.setFinishCallback(this);
        mIsFirst = AdTimeStore.isFirstLaunch(getApplication());
        ReportHelper.reportLaunch(mIsFirst);
        DataReporter.reportFlag(StringDecoder.decode(""), true);
        AdPlacementRouter.logAction(StringDecoder.decode(""));

        // 尚未记录时保存当前时间，时间是毫秒数
        if (LaunchPrefs.getLong(StringDecoder.decode("")) == 0) {
            LaunchPrefs.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        }

        initData();

        SceneAdSdk.addOperationCount();

        checkPrivacy();

        ReportHelper.reportEvent(StringDecoder.decode(""));

        recordTimeAndCount();

        if (getIntent() != null && Boolean.valueOf(getIntent().getBooleanExtra(StringDecoder.decode(""), false))) {
            AccountManager.setLaunchMarked(true);
            //todo 此处需要与上边的逻辑进行整合
            DataReporter.reportEvent(StringDecoder.decode(""));
        }

        if (NotificationActionReceiver.launchedFromNotification) {
            NotificationActionReceiver.launchedFromNotification = false;
        } else {
            AccountManager.setLaunchMarked(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mServiceConn != null && isRegisterCleaner) {
            unbindService(mServiceConn);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CleanActionHelper.active = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        AdTimeStore.setResumeFlag(AppUtils3.getAppContext(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (toggleKey) {
            toggleKey = false;
        }
        AccountManager.onLaunchResume();
    }

    @Override
    public void finishAd() {
        exit();
    }

    private void showAd() {
        mStartupView.resumeAd();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + requestCode + StringDecoder.decode("") + resultCode);
        if (requestCode == REQUEST_CODE_SET_WALLPAPER) {
            ReportHelper.reportEventWithValue(StringDecoder.decode(""), mIsFirst?StringDecoder.decode(""):StringDecoder.decode(""));
            boolean result;
            if (WallpaperResetHelper.isResetWallpaperActive(this)) {
                result = true;
                AccountManager.setWallpaperSet(true);
                LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
                ReportHelper.reportEventWithValue(StringDecoder.decode(""), mIsFirst?StringDecoder.decode(""):StringDecoder.decode(""));
            } else {
                result = false;
                ReportHelper.reportEvent(StringDecoder.decode(""));
            }
            DataReporter.reportFlag(StringDecoder.decode(""),result);
            showAd();
        }
    }

    /***************
     * 检查启动是否成功
     **************/
    private void checkPullUpSuccess(){
        Intent intent = getIntent();

        boolean checkPullUp = intent.getBooleanExtra(StringDecoder.decode(""),false);

        LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + checkPullUp);
        if (checkPullUp){
            ReportHelper.reportPullUp(StringDecoder.decode(""));
        }
    }

    private void recordTimeAndCount() {
        boolean isPullUp = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        if (isPullUp){
            AccountManager.setLaunchMarked(true);
            LockScreenAdTrigger.getInstance().recordLaunch();
        }
    }

    @Override
    public void doSomethingAfterAuditRequest(boolean isOpen) {
        if (!isOpen) {
            loadAdEvent();
            NewNotificationManager.getInstance().refreshNotification();

        } else {
            LockScreenAdTrigger.getInstance().unregisterReceiver(this);
            AdBehaviorReporter.INSTANCE.stop();
        }

        AdTimeStore.setAuditOpen(this, isOpen);

        String jumpSource;
        if (isOpen) {
            jumpSource = StringDecoder.decode("");

        } else {
            jumpSource = StringDecoder.decode("");
            ChannelInfoRequest.getInstance().fetch(response -> {
                JSONObject channelData = response.optJSONObject(StringDecoder.decode(""));
                if (channelData != null) {
                    AdTimeStore.setChannelName(channelData.optString(StringDecoder.decode("")));
                }
            }, error -> {
            });

        }

        NetworkManager2.getInstance().getUserApi().requestUserInfo(new AccountListener() {
            @Override
            public void onTokenChanged(String token) {
                AdPlacementRouter.logAction(StringDecoder.decode(""));
            }

            @Override
            public void onUserInfoLoaded(UserInfoBean userInfoBean) {
                AdPlacementRouter.logAction(StringDecoder.decode(""));
                EventBusHolder.getInstance().request(result -> {
                });
            }
        });

        if (isOpen){
            AdPlacementRouter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""));
            AdCacheManager.INSTANCE.setEnabled(false);
        }

        AdPlacementRouter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""), jumpSource);

        new HomeViewModel(CleanerApplication.get()).loadTabDataFromNet();

        applyStoragePermission();
    }

    private void loadAdEvent() {
        mStartupView.loadAd();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    public void loadAd() {
    }

}
