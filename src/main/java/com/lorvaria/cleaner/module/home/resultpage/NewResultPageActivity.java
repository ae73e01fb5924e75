/*
 * Shows a result page, wraps it with ad placements and sends analytics keyed by resultType. The
 * routed launch arguments fill the annotated fields. onCreate then derives currentState, wires the
 * views in initView and, outside review mode, loads a top banner, an optional bottom banner, a
 * back-press screen ad and a reward video. When the deep-clean offer is enabled, tapping it plays
 * the reward video and reveals the deep-clean result view once the video closes. After a failed
 * load or show, the next tap reveals it directly instead. Back handling, finish and onDestroy send
 * per-type statistics, and finish may start the home activity.
 */
package com.lorvaria.cleaner.module.home.resultpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lorvaria.cleaner.module.home.resultpage.view.NewResultTipsView;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.lorvaria.cleaner.view.AdTipView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.Random;

import unnamed.BoostAdRenderer;
import unnamed.BoostStatsStore;
import unnamed.DataReporter;
import unnamed.DialogHelper;
import unnamed.AdSdkHelper;
import unnamed.ARouterFacade;
import unnamed.StatusBarUtil;
import unnamed.AdPlacementRouter;
import unnamed.StatisticsReporter;
import unnamed.AccountManager;
import unnamed.DebugSwitch;
import unnamed.ScreenAdRenderer;
import unnamed.StringDecoder;
import unnamed.TopAdRenderer;
import unnamed.Unit;

@Route(path = "/newResultPage/ResultPageActivity")
public class NewResultPageActivity extends BaseActivity {
    /**
     * Intent keys used by start(), decoded once when the class is initializes. The scene
     * argument's key is decoded inline in start() instead.
     */
    private static final String KEY_RESULT_TYPE = StringDecoder.decode("");
    private static final String KEY_TIP = StringDecoder.decode("");
    private static final String KEY_TITLE = StringDecoder.decode("");
    private static final String KEY_RESULT_DESC = StringDecoder.decode("");
    private static final String KEY_RESULT_CONTENT = StringDecoder.decode("");

    /**
     * Drives branching in calculateState, initView, sensorTrackEvent, onDestroy and finish. Only 0
     * and 1 set a state or pick a click report, 3 to 6 pick entry statistics, and finish treats
     * only 0 specially.
     */
    @Autowired(name = "KEY_RESULT_TYPE")
    public int resultType;
    @Autowired(name = "key_tip")
    public String resultTip;
    /**
     * Passed as the final argument of every reportShow and reportClick call on this page.
     */
    @Autowired(name = "scene_form")
    public String mFromWhere;
    @Autowired(name = "key_title")
    public String title;

    @Autowired(name = "key_result_desc")
    public String resultDesc;

    @Autowired(name = "key_result_content")
    public String resultContent;

    /**
     * Top banner worker, created lazily by loadAd and reused on later calls.
     */
    private AdWorker mAdWorker;
    private AdWorker mFlBottomAdWorker;
    private NewResultTipsView mResultTips;
    private FrameLayout mFlAdContainer;
    private FrameLayout mFlAdBottom;
    private FrameLayout mFlAdScreen;
    /**
     * Screen ad shown on back press, preloaded in onCreate so back handling can show it without
     * waiting.
     */
    private AdWorker mBackAdWorker;
    private Context mContext;
    /**
     * Cached in onCreate. When true, no ad worker of any kind is created.
     */
    private boolean isReview;
    // 记录广告load失败的情况
    private Boolean recordAdLoadOrShowFail = false;

    private TextView mTvNewsType;
    private NestedScrollView mNsvContent;
    private DeepCleanResultView mDeepCleanResult;

    /**
     * Created only when not in review mode and deep clean is enabled for resultType. It is
     * destroyed and nulled in onDestroy.
     */
    private VideoAdWorker mRewardVideoWorker;
    private ViewGroup mDeepCleanBtn;
    //记录广告加载失败状态
    private boolean isLoadScreenFailed = false;
    private ViewGroup mResultLayout;
    private ViewGroup mDeepLayoutBg;
    private ViewGroup mDeepLayout;
    private TextView mDeepCleanSizeView;
    private AdTipView mAdTipView;
    private boolean isNewsTypeShow = false;
    /**
     * calculateState overwrites it only for types 0 and 1. initView and the deep-clean callbacks
     * append it to report names, so it must be set before initView runs.
     */
    private String currentState = StringDecoder.decode("");

    /**
     * Hides the title label on any scroll while smart mode is enabled. Nothing in this class makes
     * it visible again.
     */
    private void hideNewsTypeOnScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (CommonSettingConfig.getInstance().isSmartModeEnabled()) {
            mTvNewsType.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shared by the back icon. When the deep-clean result is showing, back goes through
     * clickDeepCleanBack, which reports and finishes. Otherwise the screen ad is shown, and its
     * listener finishes the page on click, show failure or close. A failed load or an absent
     * worker finishes at once.
     */
    private void backClick() {
        if (mDeepCleanResult.getVisibility() == View.VISIBLE) {
            clickDeepCleanBack();
        } else {
            StatisticsReporter.trackClick(StringDecoder.decode(""), StringDecoder.decode(""), "");
            if (!isLoadScreenFailed && mBackAdWorker != null) {
                mBackAdWorker.show(this);
            } else {
                finish();
            }
        }
    }

    /**
     * Runs before initView in onCreate because initView's reports read currentState.
     */
    private void calculateState() {
        switch (resultType) {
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


    /**
     * Reports the per-type click, then the state, then finishes. Types other than 0 and 1 skip the
     * click report but still report state and finish.
     */
    private void clickDeepCleanBack() {
        switch (resultType) {
            case 0:
                AdPlacementRouter.reportClick(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), mFromWhere);
                break;
            case 1:
                AdPlacementRouter.reportClick(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), mFromWhere);
                break;
            default:
                break;
        }
        AdPlacementRouter.reportState(StringDecoder.decode(""), currentState);
        finish();
    }


    /**
     * Adapts clickDeepCleanBack to the callback shape that DeepCleanResultView.setClickBack takes.
     * The returned value is null.
     */
    private Unit deepCleanBackCallback() {
        clickDeepCleanBack();
        return null;
    }

    /**
     * Needs title, resultType and currentState already set. When deep clean is enabled it sets up
     * the offer layer, including reports, the tip view, a displayed size and click handlers. The
     * tip binding and back icon are wired for every type.
     */
    private void initView() {
        mResultTips = findViewById(R.id.view_result_tips);
        mFlAdContainer = findViewById(com.x.s.ig.R.id.fl_ad_container);
        mFlAdBottom = findViewById(com.flying.fish.clean.R.id.fl_ad_bottom);
        mFlAdScreen = findViewById(com.flying.fish.clean.R.id.fl_ad_screen);
        mTvNewsType = findViewById(R.id.tv_news_type);
        mNsvContent = findViewById(R.id.nsv_content);
        mDeepCleanSizeView = findViewById(R.id.deep_clean_size);
        mResultLayout = findViewById(R.id.result_layout);
        mDeepLayoutBg = findViewById(R.id.deep_clean_bg);
        mDeepLayout = findViewById(R.id.deep_clean_layout);
        mDeepCleanBtn = findViewById(R.id.deep_clean_btn);
        mDeepCleanResult = findViewById(R.id.deep_clean_end_layout);
        // The field is declared at the end of the class.
        fingerLottie = findViewById(R.id.lottie_view_clean);
        // The layout's default label text stays when title is null or empty.
        if (!TextUtils.isEmpty(title)) {
            mTvNewsType.setText(title);
        }

        mNsvContent.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> hideNewsTypeOnScroll(v, scrollX, scrollY, oldScrollX, oldScrollY)
        );


        if (CommonSettingConfig.getInstance().isDeepCleanEnabled(resultType)) {
            AdPlacementRouter.reportState(StringDecoder.decode(""), currentState);
            // This extra event fires only while a return-home is pending. finish() later consumes
            // the same flag.
            if (AccountManager.isReturnHomePending()) {
                AdPlacementRouter.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), currentState + StringDecoder.decode(""));
            }
            AdPlacementRouter.reportShow(currentState + StringDecoder.decode(""), mFromWhere);
            switch (resultType) {
                case 0:
                    AdPlacementRouter.reportClick(StringDecoder.decode(""), currentState + StringDecoder.decode(""), StringDecoder.decode(""), mFromWhere);
                    break;
                case 1:
                    AdPlacementRouter.reportClick(StringDecoder.decode(""), currentState + StringDecoder.decode(""), StringDecoder.decode(""), mFromWhere);
                    break;
                default:
                    break;
            }

            // The tip view is built once and shown by the reward listener's onAdShowed. Its layout
            // style depends on a config switch.
            if (mAdTipView == null) {
                mAdTipView = new AdTipView(this);
                if (CommonSettingConfig.getInstance().useAdTipStyle3()) {
                    mAdTipView.setLayoutRes(R.layout.business_common_ad_tip_style3);
                } else {
                    mAdTipView.setLayoutRes(R.layout.business_common_ad_tip_style2);
                }
                mAdTipView.setTips(StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        null);
            }


            // The size is random: nextInt(400) yields 0 to 399, so the text ranges from "100" (for
            // 0) to "499" (for 399). The same string goes to the offer label and the result view,
            // so both show one number.
            String sizeText = "" + (new Random().nextInt(400) + 100);
            mDeepCleanSizeView.setText(sizeText);
            mDeepCleanResult.setResultSize(sizeText);

            // Clearing the background and showing both deep-clean views switches the page into its
            // offer layout.
            mResultLayout.setBackground(null);
            mDeepLayoutBg.setVisibility(View.VISIBLE);
            mDeepLayout.setVisibility(View.VISIBLE);
            mDeepLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    AdPlacementRouter.reportState(StringDecoder.decode(""), currentState);
                    switch (resultType) {
                        case 0:
                            AdPlacementRouter.reportClick(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), mFromWhere);
                            break;
                        case 1:
                            AdPlacementRouter.reportClick(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), mFromWhere);
                            break;
                        default:
                            break;
                    }
                    // After a failed load or show, the tap resets the flag and reveals the result
                    // at once. Otherwise it plays the preloaded video, whose onAdClosed reveals
                    // the result. With no worker, as in review mode, the tap only sends its
                    // reports.
                    if (recordAdLoadOrShowFail) {
                        recordAdLoadOrShowFail = false;
                        showDeepCleanResult();
                    } else {
                        if (mRewardVideoWorker != null) {
                            mRewardVideoWorker.show(NewResultPageActivity.this);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            fingerLottie.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Forwards the tap to the offer's handler so both share one path and its
                    // reports. The finger animation is stopped after the tap.
                    mDeepLayout.performClick();
                    fingerLottie.cancelAnimation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The result view's back action routes to clickDeepCleanBack, which finishes the page.
            mDeepCleanResult.setClickBack(() -> deepCleanBackCallback());
        } else {
            // Without deep clean, only the show report is sent, with the same suffix pattern.
            AdPlacementRouter.reportShow(currentState + StringDecoder.decode(""), mFromWhere);
        }
        mResultTips.bindResult(resultType, resultTip, resultDesc, resultContent);
        findViewById(R.id.iv_action_back).setOnClickListener(NewResultPageActivity.this::onBackIconClick);
    }

    @SensorsDataInstrumented
    private void onBackIconClick(View v) {
        backClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Each call loads again, but the worker and listener are created only once. onAdLoaded shows
     * the banner straight into mFlAdContainer through TopAdRenderer.
     */
    private void loadAd() {
        if (mAdWorker == null) {
            SceneAdRequest request = new SceneAdRequest(StringDecoder.decode(""));
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setCusStyleRenderFactory((nativeAdData, parentView, container, data) -> new TopAdRenderer(parentView, container));
            adWorkerParams.setBannerContainer(mFlAdContainer);
            mAdWorker = new AdWorker(this, request, adWorkerParams, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    if (mAdWorker != null) {
                        mAdWorker.show(NewResultPageActivity.this);
                    }
                }

                @Override
                public void onAdShowFailed() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdFailed(String message) {
                    // This failure toast is shown in every build, unlike the bottom banner's
                    // debug-only toast. mContext is set in onCreate before this can run.
                    Toast.makeText(mContext, StringDecoder.decode("") + message, Toast.LENGTH_SHORT).show();
                }


                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }


                @Override
                public void onStimulateSuccess() {
                    super.onStimulateSuccess();
                }

                @Override
                public void onRewardFinish() {
                    super.onRewardFinish();
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }

                @Override
                public void onSkippedVideo() {
                    super.onSkippedVideo();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
        mAdWorker.load();
    }


    private void loadAd2() {
        // The bottom container is made visible before the load, so it holds space while the banner
        // loads.
        mFlAdBottom.setVisibility(View.VISIBLE);
        if (mFlBottomAdWorker == null) {
            SceneAdRequest request = new SceneAdRequest(StringDecoder.decode(""));
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setCusStyleRenderFactory((nativeAdData, parentView, container, data) -> new BoostAdRenderer(parentView, container));
            adWorkerParams.setBannerContainer(mFlAdBottom);
            mFlBottomAdWorker = new AdWorker(this, request, adWorkerParams, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    if (mFlBottomAdWorker != null) {
                        mFlBottomAdWorker.show(NewResultPageActivity.this);
                    }
                }

                @Override
                public void onAdShowFailed() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdFailed(String message) {
                    // The failure message is toasted only when the debug switch is on.
                    if (DebugSwitch.isDebug()) {
                        Toast.makeText(mContext, StringDecoder.decode("") + message, Toast.LENGTH_SHORT).show();
                    }
                }


                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }


                @Override
                public void onStimulateSuccess() {
                    super.onStimulateSuccess();
                }

                @Override
                public void onRewardFinish() {
                    super.onRewardFinish();
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }

                @Override
                public void onSkippedVideo() {
                    super.onSkippedVideo();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
        mFlBottomAdWorker.load();
    }


    /**
     * The two early returns mirror initView's deep-clean condition plus review mode, so the video
     * exists only when the offer exists. Each call preloads again, reusing the single worker.
     */
    private void preLoadRewardAd() {
        if (AdSdkHelper.isReviewMode(this)) return;
        if (!CommonSettingConfig.getInstance().isDeepCleanEnabled(resultType)) return;
        if (mRewardVideoWorker == null) {
            mRewardVideoWorker = new VideoAdWorker(this, StringDecoder.decode(""));
            mRewardVideoWorker.setAdListener(new SimpleAdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the video reveals the deep-clean result whether or not the video ran
                    // to the end.
                    showDeepCleanResult();
                }

                @Override
                public void onAdFailed(String msg) {
                    super.onAdFailed(msg);
                    // Arms the fallback so the next offer tap reveals the result without the
                    // video.
                    recordAdLoadOrShowFail = true;
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }

                @Override
                public void onAdShowFailed(ErrorInfo errorInfo) {
                    super.onAdShowFailed(errorInfo);
                    recordAdLoadOrShowFail = true;
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // The tip view appears over the playing video. The null check covers the offer
                    // layer not being built.
                    if (mAdTipView != null) {
                        mAdTipView.showTip();
                    }
                    AdPlacementRouter.reportState(StringDecoder.decode(""), currentState);
                }

                @Override
                public void onAdShowFailed() {
                    super.onAdShowFailed();
                    recordAdLoadOrShowFail = true;
                }
            });
        }
        mRewardVideoWorker.preloadVideo();
    }

    /**
     * Loaded during onCreate and shown only from the back-handling paths.
     */
    private void preloadBackAd() {
        if (mBackAdWorker == null) {
            SceneAdRequest request = new SceneAdRequest(StringDecoder.decode(""));
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setCusStyleRenderFactory((nativeAdData, parentView, container, data) -> new ScreenAdRenderer(parentView, container));
            adWorkerParams.setBannerContainer(mFlAdScreen);
            mBackAdWorker = new AdWorker(this, request, adWorkerParams, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    if (mFlAdScreen != null) {
                        // Empties the container on load; the ad renders into it when shown.
                        mFlAdScreen.removeAllViews();
                    }
                }

                private void showScreenAd() {
                    mFlAdScreen.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdShowed() {
                    // The visibility change is posted to the container's message queue, so it runs
                    // on the UI thread after the current callback.
                    mFlAdScreen.post(() -> showScreenAd());
                    super.onAdShowed();
                }

                @Override
                public void onAdClicked() {
                    // Clicking, a show failure and closing the ad all finish the page, so the back
                    // press completes either way.
                    finish();
                }


                @Override
                public void onAdShowFailed() {
                    finish();
                }

                @Override
                public void onStimulateSuccess() {
                    super.onStimulateSuccess();
                }

                @Override
                public void onRewardFinish() {
                    super.onRewardFinish();
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }

                @Override
                public void onSkippedVideo() {
                    super.onSkippedVideo();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }

                @Override
                public void onAdFailed(String s) {
                    // Back handling then skips this ad and finishes directly.
                    isLoadScreenFailed = true;
                }


            });
        }
        mBackAdWorker.load();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView's findViewById calls.
        setContentView(R.layout.activity_new_result_page);
        StatusBarUtil.setStatusBar(this, null);
        isReview = AdSdkHelper.isReviewMode(this);
        mContext = this;
        // calculateState must come before initView, which reads currentState.
        calculateState();
        initView();
        sensorTrackEvent();
        if (!isReview) {
            loadAd();
            // The bottom banner loads only when smart mode is on and the deep-clean offer is off
            // for this type.
            if (CommonSettingConfig.getInstance().isSmartModeEnabled()) {
                if (!CommonSettingConfig.getInstance().isDeepCleanEnabled(resultType))
                    loadAd2();//底部
            }

            // The back ad and reward video are preloaded here so they are ready when the user
            // acts.
            preloadBackAd();
            preLoadRewardAd();
        }

    }


    /**
     * Types 3 to 6 send entry statistics when the page opens. Types 0, 1 and others send nothing
     * here.
     */
    private void sensorTrackEvent() {
        switch (resultType) {
            case 3:
                StatisticsReporter.trackEntry(StringDecoder.decode(""), "", getString(R.string.sensor_home_into), StringDecoder.decode(""));

                break;
            case 4:
                String idel = DialogHelper.getValue(this.getApplicationContext(), StringDecoder.decode(""));
                StatisticsReporter.trackResult(StringDecoder.decode(""), "", idel);
                break;
            case 5:
                StatisticsReporter.trackPageShow(StringDecoder.decode(""));
                break;
            case 6:
                StatisticsReporter.trackPageShow(StringDecoder.decode(""));
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and routes it through backClick, returning true so the default
        // handling is skipped. Other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Mirrors backClick without its click report. When no screen ad is available, it falls back to
     * the default back behaviour, which finishes.
     */
    @Override
    public void onBackPressed() {
        if (mDeepCleanResult.getVisibility() == View.VISIBLE) {
            clickDeepCleanBack();
        } else {
            if (!isLoadScreenFailed && mBackAdWorker != null) {
                mBackAdWorker.show(NewResultPageActivity.this);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Needs no Context; the router facade starts the activity. Null strings are stored as null
     * mappings, which the injector's getString defaults turn back into the fields' prior values.
     */
    public static void start(int resultType, String tip, String fromWhere, String title, String resultDesc, String resultContent) {
        ARouterFacade.getInstance().build(StringDecoder.decode(""))
                .withInt(KEY_RESULT_TYPE, resultType)
                .withString(KEY_TIP, tip)
                .withString(StringDecoder.decode(""), fromWhere)
                .withString(KEY_TITLE, title)
                .withString(KEY_RESULT_DESC, resultDesc)
                .withString(KEY_RESULT_CONTENT, resultContent)
                .navigation();
    }


    @Override
    public void onDestroy() {
        // Sends per-type exit statistics. Types 0 and 1 also clear their pending flags in
        // AccountManager.
        switch (resultType) {
            case 0:
                String boost = DialogHelper.getValue(this.getApplicationContext(), StringDecoder.decode(""));
                StatisticsReporter.trackExit(StringDecoder.decode(""), "", boost);
                AccountManager.setBoostPending(false);
                break;
            case 4:
                String idel = DialogHelper.getValue(this.getApplicationContext(), StringDecoder.decode(""));
                StatisticsReporter.trackResult(StringDecoder.decode(""), "", idel);
                break;
            case 5:
                StatisticsReporter.trackDuration(StringDecoder.decode(""), DialogHelper.getValue(this.getApplicationContext(), StringDecoder.decode("")), StringDecoder.decode(""), 0L);
                break;
            case 6:
                StatisticsReporter.trackDuration(StringDecoder.decode(""), DialogHelper.getValue(this.getApplicationContext(), StringDecoder.decode("")), StringDecoder.decode(""), 0L);
                break;
            case 1:
                String dialogLoadExposure = DialogHelper.getValue(this.getApplicationContext(), StringDecoder.decode(""));
                StatisticsReporter.trackEvent(StringDecoder.decode(""));
                StatisticsReporter.trackAction(StringDecoder.decode(""), "", dialogLoadExposure);
                AccountManager.setCleanPending(false);

                break;
            case 3:
                StatisticsReporter.trackEntry(StringDecoder.decode(""), "", getString(R.string.sensor_home_into), StringDecoder.decode(""));

                break;
            default:
                break;
        }
        // The reward worker is released and nulled before super.onDestroy.
        if (mRewardVideoWorker != null) {
            mRewardVideoWorker.destroy();
            mRewardVideoWorker = null;
        }
        super.onDestroy();

    }

    @Override
    public void finish() {
        // finish is reached from many paths, including ad listeners. The pending flag is cleared
        // before HomeActivity starts, so a repeated call does not launch it twice.
        super.finish();
        if (AccountManager.isReturnHomePending()) {
            DataReporter.record(StringDecoder.decode(""), true);
            AccountManager.setReturnHomePending(false);
            StatisticsReporter.trackEvent(StringDecoder.decode(""));
            DataReporter.record(StringDecoder.decode(""), true);
            Intent i = new Intent(NewResultPageActivity.this, HomeActivity.class);
            // NEW_TASK is set on the home intent. putExtras copies this page's extras after the
            // decoded extra is added, so an intent key with the same name would replace it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            i.putExtras(getIntent());
            NewResultPageActivity.this.startActivity(i);
        }
        // Only type 0 records a boost finish time, on every finish call.
        if (resultType == 0) {
            BoostStatsStore.getInstance().setBoostFinishTime(System.currentTimeMillis());
        }
    }

    /**
     * Reports the state, reveals the result view and starts its flow ad. The deep-clean time is
     * recorded even if the view is null.
     */
    private void showDeepCleanResult() {
        AdPlacementRouter.reportState(StringDecoder.decode(""), currentState);
        if (mDeepCleanResult != null) {
            mDeepCleanResult.setVisibility(View.VISIBLE);
            mDeepCleanResult.loadDeepCleanResultFlowAd(NewResultPageActivity.this);
        }
        BoostStatsStore.getInstance().setDeepCleanTime(System.currentTimeMillis());
    }

    /**
     * Bound in initView. The finger click handler cancels its animation.
     */
    private LottieAnimationView fingerLottie;

}
