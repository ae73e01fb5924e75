/*
 * Shows the result page that follows a task. ARouter injects the result type, tip and origin
 * before the layout is set, and the type then drives most later branches: the state label, the
 * deep-clean panel, the reporting and which ads load. onCreate runs calculateState, initView and
 * sensorTrackEvent in that order, then, outside review mode, loads an inline ad, maybe a bottom
 * feed ad, and preloads a back-press ad and a reward video. A click on the deep-clean panel plays
 * the reward video when one exists, and closing it or a recorded failure reveals the deep-clean
 * result view. Back presses close that view, show the back ad or finish, and finish may relaunch
 * HomeActivity for logged-in users.
 */
package com.lorvaria.cleaner.module.home.resultpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.base.base.activity.BaseActivity;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.ad.VideoAdWorker;
import com.lorvaria.cleaner.module.HomeActivity;
import com.lorvaria.cleaner.module.home.boost.view.DeepCleanResultView;
import com.lorvaria.cleaner.module.home.resultpage.view.ResultTipsView;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.lorvaria.cleaner.view.AdTipView;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.Random;

import unnamed.AdPlacementRouter;
import unnamed.AdTimeStore;
import unnamed.ARouterFacade;
import unnamed.BackAdRenderer;
import unnamed.BoostAdRenderer;
import unnamed.BoostStatsStore;
import unnamed.DataReporter;
import unnamed.DebugSwitch;
import unnamed.DialogHelper;
import unnamed.ReportHelper;
import unnamed.ResultAdRenderer;
import unnamed.StatusBarUtil;
import unnamed.StringDecoder;
import unnamed.AccountManager;

/**
 * 结果页面
 *
 */
@Route(path = "/resultpage/ResultPageActivity")
public class ResultPageActivity extends BaseActivity {
    // 结果代码
    @Autowired(name = "KEY_RESULT_TYPE")
    public int resultType;
    // 提示文案
    @Autowired(name = "key_tip")
    public String resultTip;

    /**
     * This is the origin of the launch, and it is passed to each AdPlacementRouter call. It stays
     * null when the extra is absent, because the injector keeps the field's current value.
     */
    @Autowired(name="scene_form")
    public String mFromWhere;


    /**
     * These are the extra keys that start writes. The injector reads extras by its own decoded
     * keys, so a change here must be mirrored there.
     */
    private static final String KEY_RESULT_TYPE = StringDecoder.decode("");
    private static final String KEY_TIP = StringDecoder.decode("");

    // 广告容器
    private FrameLayout mFlAdContainer;
    private FrameLayout mFlAdBottom;
    private FrameLayout mFlAdScreen;
    // 提示框
    private ResultTipsView mResultTips;
    /**
     * This worker is created lazily in loadAd2 and reused on later calls.
     */
    private AdWorker mFlBottomAdWorker;
    /**
     * backClick and onBackPressed show this back-press ad only while it exists and
     * isLoadScreenFailed is false.
     */
    private AdWorker mBackAdWorker;
    /**
     * This tip view is built in initView when deep clean is enabled, and it is shown when the
     * reward video starts playing.
     */
    private AdTipView mAdTipView;
    private TextView mTvNewsType;
    private NestedScrollView mNsvContent;

    private LottieAnimationView fingerLottie;
    /**
     * Any reward-video load or show failure sets this flag. A deep-clean click that sees it skips
     * the video, clears the flag and shows the result directly.
     */
    private Boolean recordAdLoadOrShowFail = false;
    private TextView mDeepCleanSizeView;
    private ViewGroup mResultLayout;
    private ViewGroup mDeepLayoutBg;
    private ViewGroup mDeepLayout;
    private ViewGroup mDeepCleanBtn;
    /**
     * Its visibility decides what back does: when it is visible, both back handlers leave through
     * clickDeepCleanBack.
     */
    private DeepCleanResultView mDeepCleanResult;

    /**
     * This stays null in review mode or when deep clean is off for the type, and in that case
     * deep-clean clicks show the result without a video.
     */
    private VideoAdWorker mRewardVideoWorker;
    private AdWorker mAdWorker;
    /**
     * This is read once in onCreate and decides whether any ad loads for the page's lifetime.
     */
    private boolean isReview;
    private Context mContext;

    /**
     * The back ad's onAdFailed sets this, and from then on back presses finish directly instead of
     * showing it.
     */
    private boolean isLoadScreenFailed = false;
    private boolean isNewsTypeShow = false;

    /**
     * calculateState overwrites this for types 0 and 1. Other types keep this initial value, which
     * is used as a label and as a key prefix in placement records.
     */
    private String currentState = StringDecoder.decode("");

    /**
     * 根据结果类型计算当前状态
     */
    private void calculateState() {
        // Only types 0 and 1 get their own label, and any other type keeps the initial value. This
        // must run before initView, which reads currentState.
        switch(resultType){
            case 0:
                currentState = StringDecoder.decode("");
                break;
            case 1:
                currentState = StringDecoder.decode("");
                break;
            default:
                break;
        }
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // With the result feed enabled, any scroll hides the news-type label, and nothing in this
        // class makes it visible again.
        if (CommonSettingConfig.getInstance().isResultFeedEnabled()) {
            mTvNewsType.setVisibility(View.INVISIBLE);
        }
    }

    private void backClick() {
        // When the deep-clean result view is open, back leaves through clickDeepCleanBack, so the
        // back ad is not shown there.
        if (mDeepCleanResult.getVisibility() == View.VISIBLE) {
            clickDeepCleanBack();
            return;
        }

        ReportHelper.reportClick(StringDecoder.decode(""), StringDecoder.decode(""), "");
        // The back ad is shown only if it was created and no load failure was recorded. Its
        // listener finishes the page on close, click or show failure, and otherwise the page
        // finishes at once.
        if (!isLoadScreenFailed && mBackAdWorker != null) {
            mBackAdWorker.show(this);
        } else {
            finish();
        }
    }

    private void clickDeepCleanBack() {
        // A placement is reported only for types 0 and 1. The ad state is then recorded with
        // currentState before finishing, and finish handles any return to home.
        switch(resultType){
            case 0:
                AdPlacementRouter.openPlacement(StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), mFromWhere );
                break;
            case 1:
                AdPlacementRouter.openPlacement(StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), mFromWhere );
                break;
            default:
                break;
        }

        AdPlacementRouter.recordAdState(StringDecoder.decode(""),currentState);
        finish();
    }

    private void initView() {
        mResultTips = findViewById(R.id.view_result_tips);
        mFlAdContainer = findViewById(R.id.fl_ad_container);
        mFlAdBottom = findViewById(R.id.fl_ad_bottom);
        mFlAdScreen = findViewById(R.id.fl_ad_screen);

        mTvNewsType = findViewById(R.id.tv_news_type);
        mNsvContent = findViewById(R.id.nsv_content);
        mDeepCleanSizeView = findViewById(R.id.deep_clean_size);
        mResultLayout = findViewById(R.id.result_layout);
        mDeepLayoutBg = findViewById(R.id.deep_clean_bg);
        mDeepLayout = findViewById(R.id.deep_clean_layout);
        mDeepCleanBtn = findViewById(R.id.deep_clean_btn);
        mDeepCleanResult = findViewById(R.id.deep_clean_end_layout);
        fingerLottie = findViewById(R.id.lottie_view_clean);
        mNsvContent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)(v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
        // The deep-clean panel appears only when it is enabled for this type. Both branches record
        // the origin with currentState as a prefix, so calculateState must already have run.
        if (CommonSettingConfig.getInstance().isDeepCleanEnabled(resultType)) {
            AdPlacementRouter.recordAdState(StringDecoder.decode(""), currentState);
            if(AccountManager.isLoggedIn()){
                AdPlacementRouter.recordPlacement(StringDecoder.decode(""),StringDecoder.decode(""),currentState+StringDecoder.decode(""));
            }
            AdPlacementRouter.recordFrom(currentState+StringDecoder.decode(""),mFromWhere);
            switch(resultType){
                case 0:
                    AdPlacementRouter.openPlacement(StringDecoder.decode(""),currentState+StringDecoder.decode(""),
                            StringDecoder.decode(""),mFromWhere);
                    break;
                case 1:
                    AdPlacementRouter.openPlacement(StringDecoder.decode(""),currentState+StringDecoder.decode(""),
                            StringDecoder.decode(""),mFromWhere);
                    break;
                default:
                    break;
            }

            // The tip view is built only if it is not already present, and its style follows the
            // config flag.
            if (mAdTipView==null) {
                mAdTipView = new AdTipView(this);
                // 设置提示样式
                if (CommonSettingConfig.getInstance().isAdTipStyle3()) {
                    mAdTipView.setLayoutRes(R.layout.business_common_ad_tip_style3);
                } else {
                    mAdTipView.setLayoutRes(R.layout.business_common_ad_tip_style2);
                }
                mAdTipView.setTipText(StringDecoder.decode(""),  StringDecoder.decode(""), null);
            }

            // nextInt(400) returns 0 to 399, so the size shown ranges from 100 to 499; a draw of
            // 57, for example, gives "157". The same string goes to the panel and to the result
            // view, so both display one value.
            String resultSize = String.valueOf((new Random().nextInt(400)+100));
            mDeepCleanSizeView.setText(resultSize);
            mDeepCleanResult.setResultSize(resultSize);
            // The normal background is cleared so that the deep-clean background and panel show in
            // its place.
            mResultLayout.setBackground(null);
            mDeepLayoutBg.setVisibility(View.VISIBLE);
            mDeepLayout.setVisibility(View.VISIBLE);
            mDeepLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdPlacementRouter.recordAdState(StringDecoder.decode(""),currentState);
                    switch(resultType){
                        case 0:
                            AdPlacementRouter.openPlacement(StringDecoder.decode(""),StringDecoder.decode(""),
                                    StringDecoder.decode(""), mFromWhere );
                            break;
                        case 1:
                            AdPlacementRouter.openPlacement(StringDecoder.decode(""),StringDecoder.decode(""),
                                    StringDecoder.decode(""), mFromWhere );
                            break;
                        default:
                            break;
                    }

                    // When the video failed or was never created, the result appears at once, and
                    // clearing the flag lets the next click try the video again. Otherwise the
                    // video plays, and its onAdClosed reveals the result.
                    if (recordAdLoadOrShowFail || mRewardVideoWorker == null){
                        recordAdLoadOrShowFail = false;
                        showDeepCleanResult();
                    }else if(mRewardVideoWorker!=null){
                        mRewardVideoWorker.show(ResultPageActivity.this);
                    }

                }
            });

            fingerLottie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwarding the click to the panel gives both targets one code path, and the
                    // hint animation then stops.
                    mDeepLayout.performClick();
                    fingerLottie.cancelAnimation();
                }
            });

            // Closing from inside the result view takes the same route as pressing back while that
            // view is open.
            mDeepCleanResult.setClickBack(() -> {
                clickDeepCleanBack();
                return null;
            });
        }else {
            AdPlacementRouter.recordFrom(currentState+StringDecoder.decode(""),mFromWhere);
        }
        // 直接显示结果
        mResultTips.setResult(resultType, resultTip);

        // The toolbar back icon shares backClick with the hardware back key.
        findViewById(R.id.iv_action_back).setOnClickListener(v -> {
            backClick();
        });
    }

    /**
     * 加载Ad
     */
    private void loadAd() {
        // The worker is created once and reused, and each call loads again. onAdLoaded shows the
        // ad straight away in mFlAdContainer through ResultAdRenderer.
        if (mAdWorker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(StringDecoder.decode(""));
            AdWorkerParams params = new AdWorkerParams();
            params.setCusStyleRenderFactory((sceneId, context, container, simpleAdapter) -> new ResultAdRenderer(context, container));
            params.setBannerContainer(mFlAdContainer);
            mAdWorker = new AdWorker(this, adRequest, params, new SimpleAdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailed(String msg) {
                    // A failure toast appears on every failure here, whereas loadAd2 shows one
                    // only when DebugSwitch reports debug.
                    Toast.makeText(mContext, StringDecoder.decode("") + msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdLoaded() {
                    if (mAdWorker != null) {
                        mAdWorker.show(ResultPageActivity.this);
                    }
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdShowFailed() {

                }
            });
        }

        mAdWorker.load();
    }

    /**
     * 加载Ad
     */
    private void loadAd2() {
        // The container becomes visible before the load. onCreate calls this only when the result
        // feed is on and deep clean is off for this type.
        mFlAdBottom.setVisibility(View.VISIBLE);
        if (mFlBottomAdWorker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(StringDecoder.decode(""));
            AdWorkerParams params = new AdWorkerParams();
            params.setCusStyleRenderFactory((sceneId, context, container, simpleAdapter) -> new BoostAdRenderer(context, container));
            params.setBannerContainer(mFlAdBottom);
            mFlBottomAdWorker = new AdWorker(this, adRequest, params, new SimpleAdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailed(String msg) {
                    if (DebugSwitch.isDebug()) {
                        Toast.makeText(mContext, StringDecoder.decode("") + msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (mFlBottomAdWorker != null) {
                        mFlBottomAdWorker.show(ResultPageActivity.this);
                    }
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdShowFailed() {

                }
            });
        }

        mFlBottomAdWorker.load();
    }

    private void preLoadRewardAd() {
        // These early returns leave mRewardVideoWorker null, and that null is what makes
        // deep-clean clicks skip the video.
        if (AdTimeStore.isInReview(this)) {
            return;
        }
        if (!CommonSettingConfig.getInstance().isDeepCleanEnabled(resultType)) {
            return;
        }
        if(mRewardVideoWorker==null){
            mRewardVideoWorker = new VideoAdWorker(ResultPageActivity.this, StringDecoder.decode(""));
            mRewardVideoWorker.setAdListener(new SimpleAdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the video is the step that reveals the deep-clean result.
                    showDeepCleanResult();
                }

                @Override
                public void onAdFailed(String msg) {
                    super.onAdFailed(msg);
                    // All three failure callbacks set the same flag, so the next panel click does
                    // not wait on a broken video.
                    recordAdLoadOrShowFail = true;
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdShowFailed() {
                    super.onAdShowFailed();
                    recordAdLoadOrShowFail = true;
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // The tip appears only once playback starts, and the tip view exists only when
                    // initView built it.
                    if(mAdTipView!=null){
                        mAdTipView.showTip();
                    }
                    AdPlacementRouter.recordAdState(StringDecoder.decode(""),currentState);
                }

                @Override
                public void onAdShowFailed(ErrorInfo errorInfo) {
                    super.onAdShowFailed(errorInfo);
                    recordAdLoadOrShowFail = true;
                }
            });
        }
        // The video is preloaded now, so a panel click can show it without waiting for a load.
        mRewardVideoWorker.preloadAd();
    }

    private void preloadBackAd() {
        // The back-press ad is loaded in onCreate so that it is ready before back is pressed, and
        // it renders into mFlAdScreen through BackAdRenderer.
        if (mBackAdWorker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(StringDecoder.decode(""));
            AdWorkerParams params = new AdWorkerParams();
            params.setCusStyleRenderFactory((sceneId, context, container, simpleAdapter) -> new BackAdRenderer(context, container));
            params.setBannerContainer(mFlAdScreen);
            mBackAdWorker = new AdWorker(this, adRequest, params, new SimpleAdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }

                @Override
                public void onAdFailed(String msg) {
                    // After a load failure, later back presses finish directly instead of calling
                    // show.
                    isLoadScreenFailed = true;
                }

                @Override
                public void onAdLoaded() {
                    // Old views are removed from the screen container before the new ad renders
                    // into it.
                    if (mFlAdScreen != null) {
                        mFlAdScreen.removeAllViews();
                    }
                }

                @Override
                public void onAdClicked() {
                    // Click, show failure and close each finish the page, so once the back ad has
                    // been shown, leaving follows from these callbacks.
                    finish();
                }

                @Override
                public void onAdShowFailed() {
                    finish();
                }

                @Override
                public void onAdShowed() {
                    // The container stays hidden until the ad reports it is showing, and it is
                    // then revealed on a posted runnable, outside the callback.
                    mFlAdScreen.post(() -> {
                        showAdScreen();
                    });
                    super.onAdShowed();
                }
            });
        }
        mBackAdWorker.load();
    }

    private void showAdScreen() {
        mFlAdScreen.setVisibility(View.VISIBLE);
    }

    /**
     * 按结果类型上报页面事件
     */
    private void sensorTrackEvent() {
        String typeName;
        // Only types 3 to 6 report on entry, and onDestroy reports types 0, 1 and 3 to 6 again on
        // exit.
        switch (resultType) {
            case 5:
                ReportHelper.reportSingleEvent(StringDecoder.decode(""));
                break;
            case 6:
                ReportHelper.reportSingleEvent(StringDecoder.decode(""));
                break;
            case 4:
                typeName = DialogHelper.getLabel(getApplicationContext(), StringDecoder.decode(""));
                ReportHelper.reportDetailEvent(StringDecoder.decode(""), "", typeName);
                break;
            case 3:
                ReportHelper.reportResultEvent(StringDecoder.decode(""), "",
                        getString(R.string.sensor_home_into), StringDecoder.decode(""));
                break;
            default:
                break;

        }
    }

    private void showDeepCleanResult() {
        // This is reached when the reward video closes or when a click finds no usable video. Once
        // the view is visible, back presses route to clickDeepCleanBack, and the last deep-clean
        // time is stored.
        AdPlacementRouter.recordAdState(StringDecoder.decode(""),currentState);
        if (mDeepCleanResult != null) {
            mDeepCleanResult.setVisibility(View.VISIBLE);
            mDeepCleanResult.loadDeepCleanResultFlowAd(ResultPageActivity.this);
        }
        BoostStatsStore.getInstance().setLastDeepCleanTime(System.currentTimeMillis());
    }

    /**
     * 启动Activity
     *
     * @param extra 多数情况下需要使用tip
     */
    public static void start(int type, String extra,String sceneFrom) {
        // The page is opened by route with the type, tip and origin. The injector reads them back,
        // and any absent values leave the field defaults in place.
        ARouterFacade.instance().build(StringDecoder.decode("")).withInt(KEY_RESULT_TYPE, type).withString(KEY_TIP, extra).withString(StringDecoder.decode(""), sceneFrom).navigation();
    }

    @Override
    public void finish() {
        // super.finish runs first. For logged-in users the page then reports, clears the home flag
        // and starts HomeActivity in a new task, with a marker extra and all of this page's
        // extras. Back-ad callbacks and clickDeepCleanBack both end here.
        super.finish();
        if(AccountManager.isLoggedIn()){
            DataReporter.track(StringDecoder.decode(""),true);
            AccountManager.setHomeFlag(false);
            ReportHelper.reportFinishEvent(StringDecoder.decode(""));
            DataReporter.track(StringDecoder.decode(""), true);
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtras(getIntent());
            startActivity(intent);
        }
        // Only type 0 stores its exit time in BoostStatsStore.
        if (resultType == 0) {
            BoostStatsStore.getInstance().setLastExitTime(System.currentTimeMillis());
        }
    }


    @Override
    public void onBackPressed() {
        // This matches backClick without the click report and falls back to super.onBackPressed.
        // onKeyDown already consumes KEYCODE_BACK, so this handles back events that do not reach
        // it as that key.
        if (mDeepCleanResult.getVisibility() == View.VISIBLE) {
            clickDeepCleanBack();
            return;
        }
        if (!isLoadScreenFailed && mBackAdWorker != null) {
            mBackAdWorker.show(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before calculateState and initView, which read resultType, resultTip
        // and mFromWhere.
        ARouterFacade.instance().inject(this);
        setContentView(R.layout.activity_result_page);
        StatusBarUtil.setStatusBarStyle(this, null);
        // 审核状态
        isReview = AdTimeStore.isInReview(this);
        mContext = this;
        calculateState();
        initView();
        sensorTrackEvent();
        if (!isReview) {
            loadAd();
            // The bottom feed ad loads only when deep clean is off for the type, so it never
            // appears alongside the deep-clean panel.
            if (CommonSettingConfig.getInstance().isResultFeedEnabled() && !CommonSettingConfig.getInstance().isDeepCleanEnabled(resultType)) {
                loadAd2();
            }
            preloadBackAd();
            preLoadRewardAd();
        }
    }

    @Override
    public void onDestroy() {
        String typeName;
        // Exit events are sent per type. Types 0 and 1 also reset flags in AccountManager, and
        // types without a case send nothing.
        switch (resultType) {
            case 0:
                typeName = DialogHelper.getLabel(getApplicationContext(), StringDecoder.decode(""));
                ReportHelper.reportSummaryEvent(StringDecoder.decode(""), "", typeName);
                AccountManager.setDestroyFlag(false);
                break;
            case 1:
                typeName = DialogHelper.getLabel(getApplicationContext(), StringDecoder.decode(""));
                ReportHelper.reportFinishEvent(StringDecoder.decode(""));
                ReportHelper.reportMarkEvent(StringDecoder.decode(""), "", typeName);
                AccountManager.setReviewFlag(false);
                break;
            case 3:
                ReportHelper.reportResultEvent(StringDecoder.decode(""), "",
                        getString(R.string.sensor_home_into), StringDecoder.decode(""));
                break;
            case 4:
                typeName = DialogHelper.getLabel(getApplicationContext(), StringDecoder.decode(""));
                ReportHelper.reportDetailEvent(StringDecoder.decode(""), "", typeName);
                break;
            case 5:
                typeName = DialogHelper.getLabel(getApplicationContext(), StringDecoder.decode(""));
                ReportHelper.reportDestroyEvent(StringDecoder.decode(""), typeName, StringDecoder.decode(""), 0L);
                break;
            case 6:
                typeName = DialogHelper.getLabel(getApplicationContext(), StringDecoder.decode(""));
                ReportHelper.reportDestroyEvent(StringDecoder.decode(""), typeName, StringDecoder.decode(""), 0L);
                break;
            default:
                break;
        }
        // The reward video worker is destroyed and nulled before super.onDestroy runs.
        if(mRewardVideoWorker!=null){
            mRewardVideoWorker.destroy();
            mRewardVideoWorker=null;
        }
        super.onDestroy();
    }

    /**
     * 监听物理功能按键点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through backClick, which also sends the click
        // report, and other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
