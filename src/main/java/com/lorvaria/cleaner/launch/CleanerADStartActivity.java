/*
 * Runs the app's launch screen as an ARouter route: onCreate sets up the window, records startup
 * statistics, reads the launch intent through initData and hands the StartupView this activity as
 * its callback. When the audit result arrives in doSomethingAfterAuditRequest, it saves that
 * result and preloads an ad, then goes on through the applyStoragePermission chain to
 * gotoUserAbProgress. That method either exits at once, shows the startup ad, or first asks for a
 * wallpaper, whose result comes back in onActivityResult and then shows the ad. The ad path ends
 * in finishAd, which calls exit; mHasExit lets exit navigate only once, to the home screen, a
 * routed target or a fixed routed page.
 */
package com.lorvaria.cleaner.launch;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RomUtils;
import com.lorvaria.base.CommonApp;
import com.lorvaria.base.router.account.IAccountService;
import com.lorvaria.base.utils.CleanerSpUtil;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.home.HomeActivity;
import com.lorvaria.cleaner.home.vm.HomeViewModel;
import com.lorvaria.cleaner.module.launchad.StartupView;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.lorvaria.cleaner.utils.ad.PreAd30006Util;
import com.lorvaria.cleaner.utils.ad.PreAd30007Util;
import com.lorvaria.cleaner.view.notification.NewNotificationManager;
import com.lorvaria.cleaner.view.notification.NotificationActionReceiver;
import com.lorvaria.cleaner.widget.widgetprovider.WidgetClearBoostBattery4X1;
import com.lorvaria.cleaner.widget.widgetprovider.WidgetClearBoostBatteryUpdateUtil;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.launch.BaseLaunchActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.LaunchFlags;
import unnamed.AppInitializer;
import unnamed.WidgetHelper;
import unnamed.AuditCallback;
import unnamed.SwitchManager;
import unnamed.JumpHelper;
import unnamed.StatisticsHelper;
import unnamed.EventTracker;
import unnamed.ShortcutUtils;
import unnamed.AdConfig;
import unnamed.PreferenceCache;
import unnamed.ARouterHelper;
import unnamed.ApiClient;
import unnamed.WallpaperState;
import unnamed.ThreadHelper;
import unnamed.StringDecryptor;
import unnamed.WallpaperHelper;
import unnamed.UserHelper;
import unnamed.ActionTracker;
import unnamed.PrefHelper;
import unnamed.ActivityHelper;
import unnamed.DatabaseHolder;
import unnamed.NetworkUtils;

@Route(path = "/app/CleanerADStartActivity")
public class CleanerADStartActivity extends BaseLaunchActivity implements AuditCallback {

    private static final String INIT_MAIN_SERVICE_TASK = StringDecryptor.decrypt("");

    private static final String APP_START_LOG = StringDecryptor.decrypt("");

    private static final String DENIED_READ_PHONE_STATE = StringDecryptor.decrypt("");

    private static final String DENIED_READ_EXTERNAL_STORAGE = StringDecryptor.decrypt("");

    /**
     * 1000 ms × 60 × 60 × 24 = 86,400,000 ms, one day.
     */
    private static final long TIME_24_HOUR = 1000L * 60 * 60 * 24;
    public static final String JUMP_TO = StringDecryptor.decrypt("");
    public static final String JUMP_FROM = StringDecryptor.decrypt("");
    public static final String JUMP_DATA = StringDecryptor.decrypt("");
    public static final String HOME_ACTION = StringDecryptor.decrypt("");
    /**
     * Values of the JUMP_FROM extra: with 1, exit only brings the home screen forward; with 2,
     * initData prepares the JUMP_TO target and exit also jumps to it.
     */
    public static final int JUMP_FROM_TYPE_NOTIFICATION = 1;
    public static final int JUMP_FROM_TYPE_WIDGET = 2;


    private StartupView mStartupView;
    /**
     * Set by the first exit call, so a second call, from finishAd or from the audit path, returns
     * before navigating again.
     */
    private boolean mHasExit;
    /**
     * The default true is replaced in onCreate by NetworkUtils.isFirstLaunch, and the value later
     * picks which tracking label onActivityResult and setWallpaperIfNeed send.
     */
    private boolean mIsFirst = true;
    public static final int REQUEST_CODE_SET_WALLPAPER = 1001;
    /**
     * exit navigates to routeUri when it is set and falls back to path; from and jumpData are
     * forwarded to HomeActivity.
     */
    @Autowired(name = "routeUri")
    public Uri routeUri = null;
    @Autowired(name = "path")
     public String path = null;
    @Autowired(name = "from")
    public String from = null;
    @Autowired
    public String jumpData = null;

    private IAccountService accountProvider;
    private boolean isWaitingOAID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(-1, -1);
        AppInitializer.init();
        CleanerSpUtil spUtil = CleanerSpUtil.INSTANCE;
        spUtil.init();

        LogUtils.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.toString());

        // From API 21 the window draws its own bar backgrounds with a transparent status bar,
        // because setStatusBarColor needs that level; older devices only get a translucent status
        // bar flag.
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
        mStartupView = (StartupView) findViewById(R.id.start_up_view);
        // The view gets this activity as its callback, whose finishAd override leads into exit.
        mStartupView.setFinishCallback(this);

        //记录是否是第一次启动
        mIsFirst = NetworkUtils.isFirstLaunch(this.getApplication());
        EventTracker.trackStartup(mIsFirst);

        PrefHelper.setFlag(StringDecryptor.decrypt(""), true);

        StatisticsHelper.recordScreen(StringDecryptor.decrypt(""));
        ActionTracker.logActionOnce(StringDecryptor.decrypt(""));
        ActionTracker.logActionOnce(StringDecryptor.decrypt(""));
        ActionTracker.logActionOnce(StringDecryptor.decrypt(""));


        // The first launch time is written only while the stored value still reads 0, so later
        // launches keep the original timestamp.
        if (PreferenceCache.getLong(StringDecryptor.decrypt("")) == 0) {
            PreferenceCache.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
        }

        initData();

        SceneAdSdk.addOperationCount();

        checkPrivacy();

        EventTracker.trackSimple(StringDecryptor.decrypt(""));

        recordTimeAndCount();
        if (null != this.getIntent() && this.getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false)) {
            AdConfig.setStartRecorded(true);
            PrefHelper.setValue(StringDecryptor.decrypt(""));
        }

        // The notification receiver's static flag is consumed here and reset for the next launch;
        // only launches without it reach setStartRecorded here, though the extra checks above may
        // already have set it.
        if(NotificationActionReceiver.fromNotificationAction){
            NotificationActionReceiver.fromNotificationAction = false;
        }else{
            AdConfig.setStartRecorded(true);
        }
    }






    private boolean toggleKey = true;

    @Override
    public void onResume() {
        super.onResume();
        if (toggleKey) {
            toggleKey = false;
        }

        AdConfig.markResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        NetworkUtils.recordPageState(ActivityHelper.getCurrentPage(), false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);

    }

    private boolean isRegisterCleaner = false;
    private ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * A widget launch (JUMP_FROM 2 with a JUMP_TO id other than -1) has its target prepared here,
     * and exit later jumps to the same id. The launch time, the database refresh and the
     * background flag are then updated on every launch.
     */
    private void initData(){

        int calledFrom = this.getIntent().getIntExtra(JUMP_TO, -1);
        if(calledFrom != -1 && this.getIntent().getIntExtra(JUMP_FROM, -1) == JUMP_FROM_TYPE_WIDGET){
            JumpHelper.prepareJump(calledFrom);
        }

        NetworkUtils.saveLaunchTime(System.currentTimeMillis());

        DatabaseHolder.getInstance(this).refresh();
        NetworkUtils.setBackgroundFlag(this.getApplicationContext(), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (null != mServiceConn && isRegisterCleaner) {
            this.unbindService(mServiceConn);
        }
    }


    /**
     * 切换首页
     */
    private void gotoHomeActivity(boolean isFromUri) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), isFromUri);
        intent.putExtra(StringDecryptor.decrypt(""), from);
        intent.putExtra(JUMP_DATA, jumpData);
        intent.putExtras(this.getIntent());
        startActivity(intent);
        finish();
    }

    /**
     * A passed audit exits at once; otherwise AdConfig.isAdEnabled decides between showing the
     * startup ad and going through the wallpaper request first.
     */
    private void gotoUserAbProgress() {

        if (NetworkUtils.isAuditPass(this)) {
            exit();
        } else {

            if (!AdConfig.isAdEnabled()) {
                showAd();
            } else {
                setWallpaperIfNeed();
            }


        }

    }


    @Override
    public void finishAd() {
        exit();
    }

    @Override
    public void loadAd() {

    }

    /**
     * 退出
     */
    private void exit() {
        LogUtils.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        if (mHasExit) {
            return;
        }
        mHasExit = true;

        ActionTracker.logAction(StringDecryptor.decrypt(""));

        PrefHelper.setFlag(StringDecryptor.decrypt(""), true);

        if (!AdConfig.isAdEnabled() || UserHelper.isVip()) {
            int calledFrom = this.getIntent().getIntExtra(JUMP_TO, -1);
            if (calledFrom != -1) {
                LogUtils.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                int targetId = this.getIntent().getIntExtra(JUMP_FROM, -1);
                if (targetId == JUMP_FROM_TYPE_NOTIFICATION) {
                    checkHomeActivity();
                } else if (targetId == JUMP_FROM_TYPE_WIDGET) {

                    checkHomeActivity();
                    JumpHelper.jumpTo(this, calledFrom);
                } else {
                    //跳转至主界面
                    gotoHomeActivity(true);
                }
            } else {

                // routeUri takes precedence over path, and HomeActivity is started after either
                // navigation as well.
                if (routeUri != null) {
                    LogUtils.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + routeUri.toString());
                    ARouterHelper.getRouter().build(routeUri).navigation();
                } else if (path != null) {
                    LogUtils.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + path);
                    ARouterHelper.getRouter().build(path).navigation();
                }
                //跳转至主界面
                gotoHomeActivity(true);
            }
        } else {
            // greenChannel makes ARouter skip its interceptors for this navigation.
            ARouterHelper.getRouter().build(StringDecryptor.decrypt(""))
                    .withBoolean(StringDecryptor.decrypt(""), false)
                    .greenChannel()
                    .navigation();

            EventTracker.trackSimple(StringDecryptor.decrypt(""));

            ShortcutUtils.createShortcut(getApplicationContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            finish();

        }

    }

    /**
     * HomeActivity is opened, without the from-uri flag, only when ActivityHelper finds a home
     * activity and TestMainActivity is not in the stack; otherwise nothing is started.
     */
    private void checkHomeActivity(){
        if(ActivityHelper.findHomeActivity(getApplicationContext()) == null || ActivityUtils.isActivityExistsInStack(TestMainActivity.class)){
            return;
        }
        gotoHomeActivity(false);
    }

    /**
     * applyStoragePermission forwards to applyLocationPermission, which passes
     * proceedAfterLocationPermission to ThreadHelper.runTask, so gotoUserAbProgress runs from that
     * task and not inline in the audit callback.
     */
    private void applyStoragePermission() {

        applyLocationPermission();

    }

    private void applyLocationPermission(){
        ThreadHelper.runTask(this::proceedAfterLocationPermission);
    }

    private void proceedAfterLocationPermission(){

        gotoUserAbProgress();

    }



    @Override
    public void doSomethingAfterAuditRequest(boolean audited) {

        ActionTracker.logAction(StringDecryptor.decrypt(""));

        if(!audited){
            loadAdEvent();

            NewNotificationManager.getInstance().startNotification();

        }

        //保存审核状态
        NetworkUtils.saveAuditResult(this, audited);

        String logType = audited ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");

        if (!audited) {
            // The error callback is empty, so a failed fetch changes nothing here.
            ApiClient.getInstance().fetchAuditConfig(resultJson -> {
                JSONObject result = resultJson.optJSONObject(StringDecryptor.decrypt(""));
                String auditConfig = result.optString(StringDecryptor.decrypt(""));
                NetworkUtils.applyAuditConfig(auditConfig);
            }, error -> {
            });
        } else {
            StatisticsHelper.recordEvent(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SwitchManager.INSTANCE.setEnabled(false);
        }

        StatisticsHelper.recordEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), logType);


        // This view model is created only to call loadTabDataFromNet and is not kept.
        HomeViewModel viewModel = new HomeViewModel(CommonApp.getInstance().getApplication());
        viewModel.loadTabDataFromNet(); // 请求tab数据

        applyStoragePermission();
        preAd();

    }

    /*
     * 预加载广告
     */
    private void preAd() {
        if (!AdConfig.isAdEnabled()) {
            PreAd30007Util.INSTANCE.loadAd(CommonApp.getInstance().getApplication());
        } else if (AdConfig.isAdEnabled()) {
            PreAd30006Util.INSTANCE.loadAd(CommonApp.getInstance().getApplication());
        }
    }

    private void recordTimeAndCount() {
        if (this.getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false)) {
            AdConfig.setStartRecorded(true);
        }
    }

    private void loadAdEvent() {
        mStartupView.loadAd();
    }

    /**
     * 展示广告
     */
    private void showAd() {

        ActionTracker.logAction(StringDecryptor.decrypt(""));
        mStartupView.showAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + requestCode + StringDecryptor.decrypt("") + resultCode);

        if (requestCode == REQUEST_CODE_SET_WALLPAPER) {

            EventTracker.trackWithValue(StringDecryptor.decrypt(""), mIsFirst ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
            //检查壁纸是否被申请
            boolean bool;
            if (WallpaperHelper.isWallpaperGranted(this)) {

                AdConfig.setWallpaperApplied(true);

                LogUtils.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                EventTracker.trackWithValue(StringDecryptor.decrypt(""), mIsFirst ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
                bool = true;
            } else {
                EventTracker.trackSimple(StringDecryptor.decrypt(""));
                bool = false;
            }
            PrefHelper.setFlag(StringDecryptor.decrypt(""), bool);

            showAd();
        }
    }

    /**
     * 设置动态壁纸
     */
    private void setWallpaperIfNeed() {
        WallpaperState.lastSource = StringDecryptor.decrypt(mIsFirst ? "" : "");
        if (!AdConfig.isWallpaperSet()) {
            LogUtils.log(APP_START_LOG, StringDecryptor.decrypt(""));
            StatisticsHelper.recordEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            WallpaperHelper.requestWallpaper(this, REQUEST_CODE_SET_WALLPAPER);

            if (!RomUtils.isVivo() && !RomUtils.isXiaomi()) {
                showWidgetDialog();
            }
            CommonSettingConfig.getInstance().recordWallpaperRequest();
        } else {
            showAd();
        }
    }

    private void showWidgetDialog() {

        // addWidgetIfNeeded runs after a 200 ms delay.
        ThreadHelper.runTaskDelayed(this::addWidgetIfNeeded, 200L);
    }

    /**
     * The widget is added at most once by this counter: it is skipped when the audit has passed,
     * ads are disabled, the widget is already pinned or the count is 1 or more. A count of 0
     * becomes 1 before the add, so every later call returns early.
     */
    private void addWidgetIfNeeded() {
        int widgetAddCount = AdConfig.getWidgetAddCount();
        LogUtils.e(StringDecryptor.decrypt("") + NetworkUtils.isAuditPass(this));
        LogUtils.e(StringDecryptor.decrypt("") + AdConfig.isAdEnabled());
        LogUtils.e(StringDecryptor.decrypt("") + widgetAddCount);
        LogUtils.e(StringDecryptor.decrypt("") + widgetAddCount);
        String pinnedLog = StringDecryptor.decrypt("");
        WidgetClearBoostBatteryUpdateUtil updateUtil = WidgetClearBoostBatteryUpdateUtil.INSTANCE;
        LogUtils.e(pinnedLog + updateUtil.isWidgetPinned(CleanerADStartActivity.this, WidgetClearBoostBattery4X1.class));
        if (NetworkUtils.isAuditPass(this) || !AdConfig.isAdEnabled() || widgetAddCount >= 1 || updateUtil.isWidgetPinned(this, WidgetClearBoostBattery4X1.class)) {
            return;
        }
        AdConfig.setWidgetAddCount(widgetAddCount + 1);
        WidgetHelper.addWidget(this, WidgetClearBoostBattery4X1.class);

        StatisticsHelper.reportEventWithData(StringDecryptor.decrypt(""), null);
    }


    /**
     * A launch whose pull extra is true sends one extra tracking event; the value is also logged.
     */
    private void checkPullUpSuccess() {
        boolean isFromPull = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        LogUtils.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + isFromPull);
        if (isFromPull) {
            EventTracker.trackPull(StringDecryptor.decrypt(""));
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LaunchFlags.launchPending = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
