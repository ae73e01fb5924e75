/*
 * Runs the phone-boost screen. It takes a list of running apps from the launching intent or from
 * boost-manager callbacks, sums their memory, and asks the manager to clean those packages while a
 * rocket animation and a countdown of the freed size play. It then swaps in a result view and
 * reports analytics events. Manager messages arrive on a main-looper handler that startToLoad
 * registers and onDestroy unregisters. The first load runs once, from either the shared-element
 * transition end or a 500 ms fallback, and mIsDestroy makes late callbacks do nothing after back
 * or destroy.
 */
package com.lorvaria.cleaner.module.home.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.transition.Transition;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.lorvaria.base.R;
import com.lorvaria.base.base.activity.BaseTitleBarActivity;
import com.lorvaria.base.view.SuperCommonActionbar;
import com.lorvaria.cleaner.activity.PermissionActivity;
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;
import com.lorvaria.cleaner.module.home.boost.view.BoostListAdapter2;
import com.lorvaria.cleaner.module.home.boost.view.BoostNewResultView;
import com.lorvaria.cleaner.module.home.boost.view.BoostNewRocketRocketView;
import com.lorvaria.cleaner.module.home.index.bean.HomeDataBean;
import com.lorvaria.cleaner.module.home.index.style3.bean.CleanTaskEvent;
import com.lorvaria.cleaner.module.home.resultpage.ResultPageActivity;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.lorvaria.cleaner.view.CircleTransform;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityDestroyEvent;
import unnamed.AdLayoutHelper;
import unnamed.AdSdkHelper;
import unnamed.ARouterFacade;
import unnamed.AccountManager;
import unnamed.BoostAdRenderer;
import unnamed.BoostManager;
import unnamed.BoostMemoryComparator;
import unnamed.BoostStatsStore;
import unnamed.BytesUtils;
import unnamed.DateUtils;
import unnamed.DebugSwitch;
import unnamed.DialogHelper;
import unnamed.EventCleaner;
import unnamed.LogHelper;
import unnamed.PermissionManager;
import unnamed.ProcessManager;
import unnamed.ReportHelper;
import unnamed.StringDecoder;
import unnamed.TitleBarOptions;
import unnamed.TransitionUtils;

public class BoostActivity extends BaseTitleBarActivity {


    /**
     * Intent action that onNewIntent treats as a request to drop one app, by list index, and
     * recount the rest.
     */
    public static final String ACTION_DELETE_ONE = StringDecoder.decode("");
    public static final String SHORT_TIME = StringDecoder.decode("");
    /**
     * Extra key under which onCreate reads the parcelable list of apps to boost.
     */
    public static final String KEY_DATA = StringDecoder.decode("");
    /**
     * Passed to shieldAdBack on back press. onCreate and showFlowAdPage both set it to false, and
     * because it is static it is shared by every instance of this screen.
     */
    public static boolean BOOST_BACK = true;
    public static final int OPERATION_AFTER_COMPLETION_ON_BACK_APP = 0x01;
    /**
     * Filled from the intent by the generated injector and keeps 0 when the extra is absent.
     */
    @Autowired(name = "operationAfterCompletion")
    public int operationAfterCompletion = 0;
    @Autowired
    public String source;
    /**
     * When true, startToLoad goes straight to the rocket animation without waiting for the
     * transition or a scan, and initView hides the title group.
     */
    @Autowired(name = "SHORT_TIME")
    public boolean shortTime;

    private final boolean DEBUG = DebugSwitch.isDebug();
    private final String TAG = StringDecoder.decode("");

    /**
     * 是否已经上报扫描事件
     */
    private boolean mHasUploadScanning;
    /**
     * Time of the latest onResume. refreshMBText reports the time elapsed since then, and it stays
     * 0 until the first resume.
     */
    private long mTime;

    private LottieAnimationView lavRocket;
    private TextView tvFreeSize;
    private TextView tvUnit;
    private TextView tvTitle;
    private Group groupTitle;
    private BoostNewRocketRocketView boostNewRocketRocketView;
    private BoostNewResultView boostNewResultView;
    private BoostMemoryComparator mBoostMemorySizeComparator;
    private BoostListAdapter2 mListAdapter2;
    private ArrayList<BoostAppInfo> boostAppInfoDatas;
    /**
     * App count from the last refreshMBText call, read by hasData.
     */
    private int count;
    /**
     * Bytes shown and reported. It starts as the sum of the scanned apps' memory and is later
     * overwritten by the measured freed amount from message 30600.
     */
    private long totalSize;
    /**
     * Id returned when the permission page is opened and handed back in onActivityResult.
     */
    private Integer mSinglePermissionId;
    private BoostResultFlowAdFragment boostResultFlowAdFragment;

    private FrameLayout flAd;
    private FrameLayout mFlAdBottom;
    private FrameLayout adContainer;

    /**
     * Bound to the main looper, so manager callbacks touch views on the UI thread.
     */
    private CallbackHandler mCallbackHandler = new CallbackHandler(Looper.getMainLooper());

    /**
     * Set once a list of running apps has been handled or found empty. onDestroy sends its
     * fallback scan report only while this is false.
     */
    private boolean mLoadRunningAppFinish = false;

    /**
     * 防止重复加载首次数据
     */
    private boolean mHasFirstLoad = false;

    /**
     * 清理动画是否已经完成
     */
    private boolean mIsCleanAnimFinish = false;

    private String fromPage;
    private AdWorker mAdWorker;

    /**
     * Dispatches boost-manager messages by code. Codes it does not list are ignored, and nothing
     * runs once the screen is marked destroyed.
     */
    public class CallbackHandler extends Handler {
        public CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mIsDestroy) {
                return;
            }
            switch (msg.what) {
                // Marks loading as pending again, so a destroy before the next list arrives would
                // send the fallback report.
                case 30100:
                    mLoadRunningAppFinish = false;
                    break;
                case 30102:
                    ArrayList<BoostAppInfo> processInfos = null;
                    if (msg.obj != null) {
                        processInfos = (ArrayList<BoostAppInfo>) msg.obj;
                    }
                    // A missing or empty list means there is nothing to clean. The zero-size scan
                    // report is sent at most once, and then only the rocket animation plays.
                    if (processInfos == null || processInfos.isEmpty()) {
                        if (!mHasUploadScanning) {
                            try {
                                JSONObject object = new JSONObject();
                                object.put(StringDecoder.decode(""), 0);
                                object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                object.put(StringDecoder.decode(""), 0);
                                object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                object.put(StringDecoder.decode(""), ReportHelper.getTrackId());
                                ReportHelper.trackEvent(StringDecoder.decode(""), object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mHasUploadScanning = true;
                        }
                        startToAccelerate(true);
                    } else {
                        // A non-empty list is sorted, counted and scheduled for cleaning.
                        handleLoadRunningAppFinish(processInfos);
                    }
                    mLoadRunningAppFinish = true;
                    break;
                // Code 30600 is also the code passed to cleanPackages in startToAccelerate. The
                // measured value replaces the scanned sum, and a negative value such as -5 becomes
                // 0.
                case 30600:
                    // 量得的释放内存
                    totalSize = Math.max(0L, (Long) msg.obj);
                    break;
                // Closes the screen only when ProcessManager's state is 1, the value onResume
                // sets.
                case 30201:
                    if (ProcessManager.getInstance(BoostActivity.this.getApplicationContext()).getState() == 1) {
                        BoostActivity.this.finish();
                    }
                    break;
                case 30505:
                    finish();
                    break;
            }
        }
    }

    /**
     * Both rocket-finish paths end in the same result step; only the flag they pass differs.
     */
    private void onRocketFlyFinish(boolean fromRunningAccessibility) {
        startToAccelerateCallBack(fromRunningAccessibility);
    }

    private void onRocketFlyFinishDelayed(boolean fromRunningAccessibility) {
        startToAccelerateCallBack(fromRunningAccessibility);
    }

    /**
     * Maps the countdown value to an app name for the title: index = list size × remaining /
     * totalSize, clamped to the last index. With 4 apps and totalSize 400 MB, 300 MB remaining
     * gives index 3, and the starting value of 400 MB gives 4, which is clamped to 3. The
     * remaining bytes are split by formatSizeParts into a number part and a unit part for the two
     * text views.
     */
    private void onCleanAnimUpdate(final ValueAnimator animation) {
        float sizeRemainning = (float) animation.getAnimatedValue();
        LogHelper.log(StringDecoder.decode("") + sizeRemainning);
        int i = (int) (boostAppInfoDatas.size() * sizeRemainning / totalSize);
        if (i > boostAppInfoDatas.size() - 1) {
            i = boostAppInfoDatas.size() - 1;
        }

        tvTitle.setText(String.format(StringDecoder.decode("")
                , boostAppInfoDatas.get(i).getAppName()));

        String[] memStrs = BytesUtils.formatSizeParts((long) sizeRemainning, 1);
        tvFreeSize.setText(memStrs[0]);
        tvUnit.setText(memStrs[1]);
        LogHelper.log(StringDecoder.decode("") + Arrays.toString(memStrs));
    }

    /**
     * Sorts the list in place with the comparator that startToLoad creates, so startToLoad must
     * run first. refreshMBText then counts the list and schedules cleaning, and the app count and
     * scan time are recorded for EventCleaner.
     */
    private void handleLoadRunningAppFinish(ArrayList<BoostAppInfo> datas) {
        Collections.sort(datas, mBoostMemorySizeComparator);
        count = refreshMBText(datas, true);

        // 记录应用数量和扫描时间
        AdSdkHelper.recordBoost();
        EventCleaner.setAppCount(datas.size());
        EventCleaner.setScanTime(System.currentTimeMillis());
    }

    private boolean hasData() {
        return count > 0;
    }

    /**
     * Does nothing while ads are hidden. The worker is built once and reused, and each call asks
     * it to load again.
     */
    private void loadAd() {
        if (AdSdkHelper.isAdHidden(this)) {
            return;
        }

        if (mAdWorker == null) {
            SceneAdRequest sceneAdRequest = new SceneAdRequest(StringDecoder.decode(""));
            AdWorkerParams workerParams = new AdWorkerParams();
            workerParams.setCusStyleRenderFactory((adStyle, context, container, nativeAd) ->
                    new BoostAdRenderer(context, container));
            workerParams.setBannerContainer(mFlAdBottom);
            mAdWorker = new AdWorker(this, sceneAdRequest, workerParams, new SimpleAdListener() {
                @Override
                public void onAdShowFailed() {

                }

                @Override
                public void onAdLoaded() {
                    // Clears the bottom container first so the newly loaded ad is the only one
                    // shown.
                    if (mFlAdBottom != null) {
                        mFlAdBottom.removeAllViews();
                    }
                    mAdWorker.show(com.lorvaria.cleaner.module.home.boost.BoostActivity.this);
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }

                @Override
                public void onAdFailed(String s) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });


        }

        mAdWorker.load();
    }

    /**
     * Makes datas the current list, recomputes totalSize from each item's memory size and returns
     * the item count. The scan report goes out only if none was sent yet; startFirstLoadData marks
     * it as sent, so this report fires only for a list that arrives through the handler. The
     * 0-to-0 animator is a 500 ms timer whose end resets the title and starts cleaning with
     * startToAccelerate(false).
     */
    private int refreshMBText(ArrayList<BoostAppInfo> datas, boolean fromRunningAccessibility) {
        this.boostAppInfoDatas = datas;
        int resultCount = 0;
        totalSize = 0;
        for (final BoostAppInfo item : datas) {
            totalSize += item.getMemorySize();
            resultCount++;
        }
        if (!mHasUploadScanning) {
            try {
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decode(""), BytesUtils.formatSize(totalSize));
                object.put(StringDecoder.decode(""), hasData() ? StringDecoder.decode("") : StringDecoder.decode(""));
                // Elapsed milliseconds since the last resume. For example, a resume at 10,000 and
                // a report at 12,500 give 2,500; the value is 0 if the screen never resumed.
                object.put(StringDecoder.decode(""), mTime > 0 ? System.currentTimeMillis() - mTime : 0);
                object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                object.put(StringDecoder.decode(""), ReportHelper.getTrackId());
                ReportHelper.trackEvent(StringDecoder.decode(""), object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mHasUploadScanning = true;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 0.0F);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tvTitle.setText(StringDecoder.decode(""));
                startToAccelerate(false);
            }
        });
        animator.setDuration(500);
        animator.start();
        return resultCount;
    }

    /**
     * Reports that the clean started, using whatever totalSize holds at call time. On debug builds
     * it also toasts the track id.
     */
    private void sensorBeginClean() {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), BytesUtils.formatSize(totalSize));
            object.put(StringDecoder.decode(""), totalSize > 0 ? StringDecoder.decode("") :
                    StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), "");
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), ReportHelper.getTrackId());
            ReportHelper.trackEvent(StringDecoder.decode(""), object);
            if (DebugSwitch.isDebug()) {
                Toast.makeText(this, ReportHelper.getTrackId() + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the clean animation had finished when the user left. mIsCleanAnimFinish
     * becomes true only in startToAccelerateCallBack, and onBackPressed calls this.
     */
    private void sensorCleanAnimStatus() {
        String status;
        if (mIsCleanAnimFinish) {
            status = StringDecoder.decode("");
        } else {
            status = StringDecoder.decode("");
        }
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), BytesUtils.formatSize(totalSize));
            object.put(StringDecoder.decode(""), totalSize > 0 ? StringDecoder.decode("") :
                    StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), "");
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), status);
            object.put(StringDecoder.decode(""), ReportHelper.getTrackId());
            ReportHelper.trackEvent(StringDecoder.decode(""), object);
            if (DebugSwitch.isDebug()) {
                Toast.makeText(this, ReportHelper.getTrackId() + StringDecoder.decode("") + status, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On Lollipop and later, sets up the circular enter transition and starts loading when it
     * ends. A 500 ms delayed call is posted as well in case the end never arrives. Whichever runs
     * first loads, and startFirstLoadData's guard turns the other into a no-op.
     */
    private void startEnterTransitionAnimation(final View clickView) {
        boolean waitingForTransitionEnd = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CircleTransform.setupEnterTransition(this, clickView);
            final Transition enterTransition = getWindow().getSharedElementEnterTransition();
            if (enterTransition != null) {
                waitingForTransitionEnd = true;
                enterTransition.addListener(new TransitionUtils.EmptyTransitionListener() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        // The listener removes itself so the transition does not call it again.
                        transition.removeListener(this);

                        startFirstLoadData();
                    }
                });
            }

        }

        //老版本，或者特殊情况没有transition动画
        if (!waitingForTransitionEnd) {
            startFirstLoadData();

        } else {
            final Handler handler = mCallbackHandler;
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startFirstLoadData();
                    }
                }, 500);
            }
        }
    }

    /**
     * Runs at most once per screen and not after destroy. The scan report is marked as sent, so
     * refreshMBText will not report again, and loading is marked finished. The list taken from the
     * intent is used when it is non-empty; otherwise only the rocket animation plays.
     */
    private void startFirstLoadData() {
        if (mHasFirstLoad || mIsDestroy) {
            return;
        }
        mHasFirstLoad = true;
        mHasUploadScanning = true;
        mLoadRunningAppFinish = true;
        if (boostAppInfoDatas != null && !boostAppInfoDatas.isEmpty()) {
            handleLoadRunningAppFinish(boostAppInfoDatas);
        } else {
            startToAccelerate(true);
        }
    }

    /**
     * Ends the boost when the rocket animation finishes. It stops the manager, swaps the rocket
     * view for the result view showing totalSize, and sends the completion events.
     * mIsCleanAnimFinish is set here, and it decides the status reported on back.
     */
    private void startToAccelerateCallBack(boolean fromRunningAccessibility) {
        if (mIsDestroy) {
            return;
        }

        mIsCleanAnimFinish = true;
        BoostManager.getInstance(getApplicationContext()).stopBoost();

        boostNewRocketRocketView.setVisibility(View.INVISIBLE);
        boostNewResultView.setVisibility(View.VISIBLE);
        boostNewResultView.showResult(this, fromRunningAccessibility, totalSize);

        ReportHelper.trackPageView(StringDecoder.decode(""));
        ReportHelper.setProperty(StringDecoder.decode(""), StringDecoder.decode(""));

        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), BytesUtils.formatSize(totalSize));
            object.put(StringDecoder.decode(""), totalSize > 0 ? StringDecoder.decode("") :
                    StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), "");
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), ReportHelper.getTrackId());
            ReportHelper.trackEvent(StringDecoder.decode(""), object);
            LogHelper.logTag(StringDecoder.decode(""), StringDecoder.decode(""));
            if (DebugSwitch.isDebug()) {
                Toast.makeText(this, ReportHelper.getTrackId() + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The comparator must exist before any list is sorted, and the handler is registered here so
     * manager messages can reach this screen.
     */
    private void startToLoad(final View clickView) {
        mBoostMemorySizeComparator = new BoostMemoryComparator();

        BoostManager.getInstance(getApplicationContext()).registerCallback(mCallbackHandler);
        AdSdkHelper.setBoostFlag(getApplicationContext(), false);

        if (shortTime) {
            startToAccelerate(true);
        } else {
            //通过在startEnterTransitionAnimation函数内设置的的监听器，加载第一次数据
            startEnterTransitionAnimation(clickView);
            boostNewRocketRocketView.startLoop();
        }
        ReportHelper.trackStart(StringDecoder.decode(""));
    }

    /**
     * true plays only the rocket animation. false asks the manager to clean every package in
     * boostAppInfoDatas, which must be non-null, with reply code 30600, and also runs a 3000 ms
     * decelerating countdown from totalSize to 0. The rocket animation is given the same 3000 ms,
     * so both run side by side. When the countdown ends, the title group is hidden.
     */
    public void startToAccelerate(final boolean fromRunningAccessibility) {
        String boostPosition = DialogHelper.getValue(this.getApplicationContext(), StringDecoder.decode(""));
        ReportHelper.trackClick(StringDecoder.decode(""));
        ReportHelper.trackPosition(StringDecoder.decode(""), "", boostPosition);
        if (fromRunningAccessibility) {
            boostNewRocketRocketView.setVisibility(View.VISIBLE);
            boostNewRocketRocketView.startBoostAnimation(3000, () -> onRocketFlyFinish(fromRunningAccessibility));
        } else {
            ArrayList<String> packageNames = new ArrayList<>();
            for (BoostAppInfo info : boostAppInfoDatas) {
                packageNames.add(info.getPackageName());
            }
            BoostManager.getInstance(getApplicationContext()).cleanPackages(packageNames, 30600);
            boostNewRocketRocketView.setVisibility(View.VISIBLE);
            boostNewRocketRocketView.startBoostAnimation(3000, () -> onRocketFlyFinishDelayed(fromRunningAccessibility));
            ValueAnimator animator = ValueAnimator.ofFloat(totalSize, 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(animation -> onCleanAnimUpdate(animation));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    groupTitle.setVisibility(View.INVISIBLE);
                }
            });
            animator.setDuration(3000);
            animator.start();
        }
    }

    /**
     * The speed-task tip is shown only when ads are not hidden, the stored task date is not today,
     * and a task value exists that is not yet harvested. The routed result fragment receives
     * shortTime and this tip flag.
     */
    private void initAdLayout() {
        boolean phoneSpeedTaskFinishTip = false;
        if (!AdSdkHelper.isAdHidden(getApplicationContext())) {
            String defaultDate = AdSdkHelper.getSpeedTaskDate(getApplicationContext());
            if (!DateUtils.getCurrentDate().equals(defaultDate)) {
                HomeDataBean.PhoneSpeedTask phoneSpeedTask = CommonSettingConfig.getInstance().getPhoneSpeedTask();
                if (phoneSpeedTask != null) {
                    HomeDataBean.PhoneSpeedTask.PhoneSpeedTaskValue taskValue = phoneSpeedTask.getPhoneSpeedTaskValue();
                    if (taskValue != null && !taskValue.isHarvest()) {
                        phoneSpeedTaskFinishTip = true;
                    }
                }
            }
        }

        boostResultFlowAdFragment = (BoostResultFlowAdFragment) ARouterFacade.getInstance().build(StringDecoder.decode("")).withBoolean(StringDecoder.decode(""), shortTime).withBoolean(StringDecoder.decode(""), phoneSpeedTaskFinishTip).withTransition(0, 0).navigation();
        // Puts the fragment in the ad slot but keeps it hidden. commitAllowingStateLoss lets the
        // commit go through even if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(com.lorvaria.base.R.id.fl_ad, boostResultFlowAdFragment).hide(boostResultFlowAdFragment).commitAllowingStateLoss();
        if (!AdSdkHelper.isAdHidden(this)) {
            AdLayoutHelper.INSTANCE.showAd(this, adContainer);
        }
    }

    /**
     * Requires initAdLayout to have run, because it creates the fragment.
     */
    public void showRewardResult(String coin) {
        boostResultFlowAdFragment.showResultRewardView(coin);
    }

    @Override
    public int statusBarMColor() {
        return statusBarColor();
    }

    @Override
    public int backgroundColor() {
        return com.lorvaria.cleaner.R.color.color_00000000;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public boolean isNeedLightStatusBar() {
        return false;
    }

    @Override
    public int layoutResID() {
        return com.lorvaria.cleaner.R.layout.activity_boost_new;
    }

    @Override
    public int statusBarColor() {
        return com.lorvaria.cleaner.R.color.color_00000000;
    }

    @Override
    @Nullable
    public TitleBarOptions titleBarOptions() {
        return null;
    }

    /**
     * Views are looked up before startToLoad because the load path uses them. The start-of-clean
     * report is sent before loading begins.
     */
    @Override
    public void initView() {
        toggleNavigationKey(true);
        SuperCommonActionbar actionbar = findViewById(com.lorvaria.cleaner.R.id.boost_title_bar);
        actionbar.getBackImage().setOnClickListener(v -> onBackImageClick(v));
        boostNewRocketRocketView = findViewById(com.lorvaria.cleaner.R.id.boost_new_rocket_rocket_view);
        flAd = findViewById(R.id.fl_ad);
        groupTitle = findViewById(com.lorvaria.cleaner.R.id.group_title);
        tvTitle = findViewById(com.lorvaria.cleaner.R.id.group_tv_title);
        mFlAdBottom = findViewById(com.flying.fish.clean.R.id.fl_ad_bottom);
        tvFreeSize = findViewById(com.flying.fish.clean.R.id.group_tv_free_size);
        tvUnit = findViewById(com.flying.fish.clean.R.id.group_tv_unit);
        boostNewResultView = findViewById(com.lorvaria.cleaner.R.id.boost_result_view);
        adContainer = findViewById(com.x.s.ig.R.id.fl_ad_container);

        rootView.setBackgroundResource(com.lorvaria.cleaner.R.drawable.boost_activity_bg);

        actionbar.getTitleTextView().setTextColor(getResources().getColor(com.lorvaria.cleaner.R.color.color_ffffff));
        actionbar.setBackgroundResource(com.lorvaria.cleaner.R.color.color_00000000);
        actionbar.hideUnderLine();
        View clickView = baseContentMain.getChildAt(0);

        if (shortTime) {
            groupTitle.setVisibility(View.INVISIBLE);
        } else {
            groupTitle.setVisibility(View.VISIBLE);
        }
        sensorBeginClean();

        startToLoad(clickView);
        // When the intent flag is set, the permission page opens after 600 ms with request code
        // 1000, the code onActivityResult checks.
        if (getIntent().hasExtra(StringDecoder.decode("")) && getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSinglePermissionId = PermissionActivity.toOpenPermission(BoostActivity.this, 1000);
                }
            }, 600);
        }

        ReportHelper.trackEnter(StringDecoder.decode(""));
        ReportHelper.trackPageView(StringDecoder.decode(""));
        // The source is passed to ReportHelper only when it is non-empty.
        if (!android.text.TextUtils.isEmpty(source)) {
            ReportHelper.setSource(source);
        }

        BoostStatsStore.getInstance().setBoostTime(System.currentTimeMillis());

        AdSdkHelper.refreshBoostTime();

        mListAdapter2 = new BoostListAdapter2(getApplicationContext());

        initAdLayout();
        loadAd();

    }

    /**
     * The permission result is handled only for request 1000 with RESULT_OK and non-null data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionManager.setInitialized(true);
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null) {
            PermissionActivity.handlePermissionResult(this, mSinglePermissionId);
        }
    }

    @SensorsDataInstrumented
    private void onBackImageClick(View v) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * While AccountManager blocks back, the press is ignored. Otherwise cleanup runs only when
     * shieldAdBack returns true.
     */
    @Override
    public void onBackPressed() {
        if (AccountManager.isBackBlocked()) {
            return;
        }

        if (shieldAdBack(BOOST_BACK)) {

            super.onBackPressed();
            sensorCleanAnimStatus();
            // Marking the screen destroyed here makes pending handler messages and animation
            // callbacks do nothing, even before onDestroy runs.
            mIsDestroy = true;
            if (boostNewRocketRocketView != null) {
                boostNewRocketRocketView.cancelAnimations();
            }
            boostNewResultView.stopAnimations();

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills the autowired fields from the intent before super.onCreate runs.
        ARouterFacade.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        BOOST_BACK = false;
        Intent intent = getIntent();
        // Null when the extra is missing; startFirstLoadData checks for that case.
        boostAppInfoDatas = intent.getParcelableArrayListExtra(KEY_DATA);
        fromPage = DialogHelper.getValue(this, StringDecoder.decode(""));
    }

    /**
     * Unregisters the handler so the manager stops delivering messages. If no list was ever
     * handled and no scan report went out, it sends one with blank size fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new ActivityDestroyEvent());
        BoostManager.getInstance(getApplicationContext()).unregisterCallback(mCallbackHandler);

        if (!mLoadRunningAppFinish) {
            if (!mHasUploadScanning) {
                try {
                    JSONObject object = new JSONObject();
                    object.put(StringDecoder.decode(""), "");
                    object.put(StringDecoder.decode(""), "");
                    object.put(StringDecoder.decode(""), "");
                    object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    object.put(StringDecoder.decode(""), ReportHelper.getTrackId());
                    ReportHelper.trackEvent(StringDecoder.decode(""), object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * For the delete action, the app at the given index is removed from the current list in place.
     * Recounting restarts the 500 ms timer, which leads to cleaning again. An index of -1 means
     * the extra was absent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (BoostActivity.ACTION_DELETE_ONE.equals(intent.getAction())) {
                int value = intent.getIntExtra(StringDecoder.decode(""), -1);
                if (value != -1) {
                    ArrayList<BoostAppInfo> datas = boostAppInfoDatas;
                    datas.remove(value);
                    refreshMBText(datas, true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mTime = System.currentTimeMillis();
        // Sets state 1, which message 30201 checks before closing the screen.
        ProcessManager.getInstance(getApplicationContext()).setState(1);
    }

    /**
     * Opens the result page with the app count as text, for example "3" plus a suffix for three
     * apps. The page opens even when this screen is already marked destroyed. Otherwise the result
     * view is flagged as shown, CleanTaskEvent(10) is posted and the screen finishes.
     */
    public void showFlowAdPage() {
        BOOST_BACK = false;
        ResultPageActivity.start(1, (boostAppInfoDatas == null ? 0 : boostAppInfoDatas.size()) + StringDecoder.decode(""), fromPage);

        if (mIsDestroy) {
            return;
        }


        if (boostNewResultView != null) {
            boostNewResultView.setHasShowFlowResult(true);
        }
        EventBus.getDefault().post(new CleanTaskEvent(10));
        finish();
    }
}
