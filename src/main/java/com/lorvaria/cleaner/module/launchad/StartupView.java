/*
 * Runs one splash ad. loadAd builds an AdWorker bound to the ad container, marks the state as
 * loading and starts, through the background executor, a progress animation whose length comes
 * from the configured launch ad duration. Listener callbacks move the volatile state through the
 * State values. A load shows the ad when showRequested is set, while a load failure, show failure,
 * close, video end or the animation ending before a load all lead to dismiss. dismiss cancels the
 * timeout runnable, the animator and the worker, then calls the finish callback.
 */
package com.lorvaria.cleaner.module.launchad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.base.CommonApp;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AdFinishCallback;
import unnamed.AdPlacementRouter;
import unnamed.AdSdkHelper;
import unnamed.BackgroundExecutor;
import unnamed.DataReporter;
import unnamed.ProgressHelper;
import unnamed.StringDecoder;

/**
 * 启动广告页
 */
public class StartupView extends RelativeLayout {
    /**
     * Passed to the worker params as the banner container, so the ad renders inside this view.
     */
    private FrameLayout adContainer;
    private ProgressBar progressBar;
    private TextView tipsView;
    /**
     * Non-null only while the progress animation exists; cancelAnimator nulls it.
     */
    private ObjectAnimator progressAnimator;
    /**
     * Created by the first loadAd; later loadAd calls reuse it and call load again.
     */
    private AdWorker adWorker;
    /**
     * 0广告加载中 1广告加载完成 2广告展示中 3加载失败
     */
    @State
    private volatile int state = State.NO_INIT;
    /**
     * Invoked by dismiss; if it is null, dismiss still tears everything down but nothing closes
     * the host.
     */
    private AdFinishCallback finishCallback;

    /**
     * 是否是展示请求，如果有执行了展示，表示广告可以放行
     */
    private volatile boolean showRequested = false;

    /**
     * Set on each loadAd so onAdLoaded can log how long the load took.
     */
    private long startTime;

    /**
     * 本次启动广告预估展示时间
     */
    private long durationMs;

    /**
     * Every constructor inflates and binds the views, so the child views exist before start is
     * called.
     */
    public StartupView(Context context) {
        super(context);
        inflateLayout();
    }

    public StartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public StartupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    /**
     * inflate layout
     */
    public void inflateLayout() {
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // bindViews can find them with this view's findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_startup, this, true);
        bindViews();
    }

    /**
     * 结束进度动画，并隐藏进度条
     */
    private void cancelAnimator() {
        // After a cancel the field is null, so repeat calls from dismiss or onAdLoaded do nothing.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
            progressBar.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Kept as one stored instance so the cancel in dismiss can match it; a fresh method reference
     * each time would be a different object.
     */
    private Runnable timeoutRunnable = this::onTimeout;

    /**
     * Can run more than once from different paths. cancelAnimator and destroyAdWorker skip work
     * already done, but the callback is invoked on every call.
     */
    private void dismiss() {
        BackgroundExecutor.cancel(timeoutRunnable);
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        cancelAnimator();
        destroyAdWorker();
        if (finishCallback != null) {
            finishCallback.finishAd();
        }
    }

    private void bindViews() {
        // Being clickable, this view consumes touches on the splash so they do not pass to the
        // views beneath.
        setClickable(true);
        adContainer = (FrameLayout) findViewById(R.id.activity_main_20_start_ad_container);
        progressBar = (ProgressBar) findViewById(R.id.start_up_progressBar);
        tipsView = (TextView) findViewById(R.id.tv_tips);
    }

    /**
     * 广告超时
     */
    private void onTimeout() {
        // Destroys the worker and marks the load failed even without a show request, so a later
        // resumeAd sees LOAD_FAILED and dismisses.
        destroyAdWorker();
        state = State.LOAD_FAILED;
        if (showRequested) {
            AdPlacementRouter.track(StringDecoder.decode(""));
            dismiss();
        }
    }

    /**
     * 销毁adworker
     */
    private void destroyAdWorker() {
        // The isDestroy check stops destroy from running twice when timeout, animation end and
        // dismiss all reach here.
        if (adWorker != null && !adWorker.isDestroy()) {
            adWorker.destroy();
        }
    }

    /**
     * 启动进度条
     */
    private void startProgressAnimation() {

        // Without the progress bar no animation runs, so the animation-end fallback never closes
        // the page.
        if (progressBar == null) {
            return;
        }

        // Configured seconds are converted to milliseconds; for example, a setting of 5 gives 5000
        // ms as the animator duration.
        durationMs = CommonSettingConfig.getInstance().getLaunchAdDuration() * 1000;
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + durationMs + StringDecoder.decode(""));
        AdPlacementRouter.track(StringDecoder.decode("") + durationMs + StringDecoder.decode(""));
        // Animates the progress bar property named by the StringDecoder result from 0 to 100.
        // DecelerateInterpolator makes it fill quickly at first and slow toward the end.
        progressAnimator = ObjectAnimator.ofInt(progressBar, StringDecoder.decode(""), 0, 100);
        progressAnimator.setDuration(durationMs);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                //超时
                if (state != State.LOADED) {
                    LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + durationMs + StringDecoder.decode(""));
                    destroyAdWorker();
                    state = State.LOAD_FAILED;
                    if (showRequested) {
                        AdPlacementRouter.track(StringDecoder.decode(""));
                        dismiss();
                    }
                }
            }
        });
        ProgressHelper.prepare();
        progressAnimator.start();
    }

    private void startProgressDeferred() {
        startProgressAnimation();
    }

    /**
     * 启动流程
     */
    public void start() {
        // Set before loading so onAdLoaded shows the ad at once and every failure path dismisses
        // instead of waiting for resumeAd.
        showRequested = true;
        loadAd();
    }

    /**
     * 设置完成回调
     */
    public void setFinishCallback(AdFinishCallback callback) {
        finishCallback = callback;
    }


    /**
     * 请求展示广告，不满足条件时直接关闭
     */
    public void resumeAd() {
        // Checked first: when ads are disabled, the page closes whatever the load state is.
        if (AdSdkHelper.isAdDisabled(getContext())) {
            AdPlacementRouter.track(StringDecoder.decode(""));
            dismiss();
            return;
        }

        //广告加载完成
        if (state == State.LOADED) {
            // The context is cast to Activity, so this view must sit inside an Activity for the
            // worker to show over it.
            adWorker.show((Activity) getContext());
        }
        //如果加载中
        else if (state == State.LOADING) {
            //如果加载中，则在广告加载完成后直接展示
            showRequested = true;
        }
        //其他，如未加载，加载失败，不显示广告，直接跳过
        else {
            // NO_INIT and LOAD_FAILED land here, and so do SHOWING, SHOW_FAIL, VIDEO_FINISHED and
            // CLOSE, so calling resumeAd while an ad is showing also dismisses.
            dismiss();
        }
    }

    public void loadAd() {
        AdPlacementRouter.track(StringDecoder.decode(""));

        startTime = System.currentTimeMillis();
        // A state other than NO_INIT, or an existing worker, marks a repeat call: the existing
        // worker is reloaded instead of a new one being built.
        if (state != State.NO_INIT || adWorker != null) {
            adWorker.load();
            state = State.LOADING;
            BackgroundExecutor.execute(this::startProgressDeferred);
            return;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(adContainer);

        adWorker = new AdWorker((Activity) getContext(), new SceneAdRequest(StringDecoder.decode("")), params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // Extra tracking is sent only when the host intent carries this boolean extra as
                // true; a missing extra counts as false.
                if (getContext() != null && ((Activity) getContext()).getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
                    AdPlacementRouter.trackWithParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                }

                AdPlacementRouter.track(StringDecoder.decode(""));


                SceneAdSdk.preLoadAd();
                // State becomes LOADED before cancelAnimator below, because cancelling the
                // animator runs its onAnimationEnd, which would otherwise treat the ad as timed
                // out.
                state = State.LOADED;

                // A missing worker, or a worker without ad info after the load, is tracked as a
                // separate event.
                if (adWorker != null) {
                    if (adWorker.getAdInfo() == null) {
                        AdPlacementRouter.track(StringDecoder.decode(""));
                    }
                } else {
                    AdPlacementRouter.track(StringDecoder.decode(""));
                }

                cancelAnimator();

                long endTime = System.currentTimeMillis();
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + (endTime - startTime) + StringDecoder.decode("") + showRequested);

                // Shows only with a pending request and a live worker. A destroyed worker with a
                // request closes the page, and with no request the loaded ad waits for resumeAd.
                if (showRequested && adWorker != null && !adWorker.isDestroy()) {
                    adWorker.show((Activity) getContext());
                } else if (showRequested) {
                    dismiss();
                }
            }

            @Override
            public void onVideoFinish() {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                // Each terminal event records its state and dismisses unconditionally, unlike
                // onAdFailed, which dismisses only when a show was requested.
                state = State.VIDEO_FINISHED;
                dismiss();
            }

            @Override
            public void onAdShowFailed() {
                AdPlacementRouter.track(StringDecoder.decode(""));
                state = State.SHOW_FAIL;
                dismiss();
            }

            @Override
            public void onAdClosed() {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                state = State.CLOSE;
                dismiss();
            }

            @Override
            public void onAdFailed(String errorMsg) {
                AdPlacementRouter.track(StringDecoder.decode(""));
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + String.format(StringDecoder.decode(""), errorMsg));
                // Without a show request the page stays open; a later resumeAd then sees
                // LOAD_FAILED and dismisses.
                state = State.LOAD_FAILED;
                if (showRequested) {
                    dismiss();
                }
            }

            @Override
            public void onAdShowed() {
                if (getContext() != null && ((Activity) getContext()).getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
                    LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                DataReporter.report(StringDecoder.decode(""), true);
                AdPlacementRouter.track(StringDecoder.decode(""));
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                state = State.SHOWING;
                // Marking the state SHOWING happens regardless; the extra tracking depends on
                // AdSdkHelper allowing the show for the app.
                if (AdSdkHelper.isShowAllowed(CommonApp.getInstance().getApp())) {
                    AdPlacementRouter.trackWithParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        });
        adWorker.load();
        state = State.LOADING;
        // The progress animation starts through BackgroundExecutor rather than directly in this
        // call.
        BackgroundExecutor.execute(this::startProgressDeferred);
    }

    /**
     * Source-retained int constants that annotate the state field. NO_INIT is -1, so a fresh view
     * is distinct from LOADING at 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        /**
         * 默认状态，未初始化
         */
        int NO_INIT = -1;
        /**
         * 广告加载中
         */
        int LOADING = 0;
        /**
         * 广告加载完成
         */
        int LOADED = 1;
        /**
         * 广告展示中
         */
        int SHOWING = 2;
        /**
         * 广告加载失败
         */
        int LOAD_FAILED = 3;
        /**
         * 广告展示失败
         */
        int SHOW_FAIL = 4;
        /**
         * 视频播放完成
         */
        int VIDEO_FINISHED = 5;
        /**
         * 广告被关闭
         */
        int CLOSE = 6;
    }
}
