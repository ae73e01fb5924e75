/*
 * Puts an ad between a back press on the home screen and the action that press should trigger. The
 * constructor hides the banner container and, if the Type10 config exists, starts an AdWorker
 * load. handle() stores the caller's callback and checks AdTimeStore: if enough time has passed
 * since the last ad, it reveals the container and shows or loads an ad, otherwise it runs the
 * callback at once. Listener events for failure, video end or close run the stored callback, clear
 * it and reset the container, which hides it and queues the next load.
 */
package com.lorvaria.cleaner.ad.backad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lorvaria.cleaner.module.home.index.bean.Type10ConfigBean;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.AdTimeStore;
import unnamed.BackPressHandler;
import unnamed.StringDecoder;

public class HomeOnBackPressed1 implements BackPressHandler {
    private static final long REQUEST_TIMEOUT_MS = 2 * 60 * 1000;
    private static final long AD_SHOW_INTERVAL_MS = 30 * 60 * 1000;
    private static final long AD_RELOAD_INTERVAL_MS = 30 * 60 * 1000;
    private static final long AD_CACHE_DURATION_MS = 30 * 60 * 1000;
    private static final long CHECK_DELAY_MS = 2000;

    private AdWorker adWorker;
    /**
     * True only after onAdLoaded finds a view added to the container; resetAdContainer sets it
     * back to false.
     */
    private boolean adShown;
    private long lastShownTime;
    private ViewGroup adContainer;
    /**
     * Pending back-press action, set by handle; each listener event runs it only while it is
     * non-null and then nulls it.
     */
    private BackPressedCallback callback;
    private Type10ConfigBean config;
    private final Activity activity;

    public HomeOnBackPressed1(@NonNull Activity activity, ViewGroup adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
        // The container starts invisible, so an ad loaded in advance is added but not seen until
        // handle reveals it.
        adContainer.setVisibility(View.INVISIBLE);
        config = CommonSettingConfig.getInstance().getType10ConfigBean();
        if (config != null) {
            loadAd(activity, adContainer);
        }
    }

    /**
     * Clears the current ad and hides the container; if a worker still exists it starts loading
     * the next ad so one is ready for the following press.
     */
    private void resetAdContainer() {
        adContainer.removeAllViews();
        adContainer.setVisibility(View.INVISIBLE);
        adShown = false;
        if (adWorker != null) {
            adWorker.load();
        }
    }

    private void loadAd(@NonNull Activity mActivity, ViewGroup bannerContainer) {
        // Builds the worker only once; while adWorker is set, later calls do nothing.
        if (adWorker == null && mActivity != null) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(bannerContainer);

            SceneAdRequest request = new SceneAdRequest(StringDecoder.decode("HAMMCA=="));
            adWorker = new AdWorker(mActivity, request, params, new SimpleAdListener() {
                @Override
                public void onAdFailed(String msg) {
                    // A failed load still completes the pending back press, so the press is not
                    // lost, then the container is reset for the next attempt.
                    if (callback != null) {
                        callback.onBackPressed();
                        resetAdContainer();
                        callback = null;
                    }
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                    if (callback != null) {
                        callback.onBackPressed();
                        resetAdContainer();
                        callback = null;
                    }
                }

                @Override
                public void onAdShowFailed() {
                    if (callback != null) {
                        callback.onBackPressed();
                        resetAdContainer();
                        callback = null;
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Every load result is shown into the container given through params; adShown
                    // records whether a view actually arrived.
                    adWorker.show(mActivity);
                    if (bannerContainer.getChildCount() > 0) {
                        adShown = true;
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (callback != null) {
                        callback.onBackPressed();
                        resetAdContainer();
                        callback = null;
                    }
                }
            });
            adWorker.load();
        }
    }

    private void showAdIfIntervalPassed(long mInterval) {
        long lastAdShown = AdTimeStore.getLastShownTime();
        // mInterval is in seconds. With adDuration 60 and the last ad 90,000 ms ago, 90,000 >
        // 60,000, so the ad path runs; at 30,000 ms ago the callback runs immediately.
        if (System.currentTimeMillis() - lastAdShown > mInterval * 1000) {
            // A ready ad only needs the container revealed; otherwise the container is revealed
            // while a load starts, and onAdLoaded fills it.
            if (adShown) {
                adContainer.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.VISIBLE);
                if (adWorker == null) {
                    loadAd(activity, adContainer);
                } else {
                    adWorker.load();
                }
            }
            // The time is recorded as soon as the ad path is taken, before the ad closes, so the
            // next interval check measures from here.
            AdTimeStore.markShown();
        } else {
            if (callback != null) {
                callback.onBackPressed();
            }
        }
    }

    @Override
    public void handle(BackPressedCallback mCallback) {
        // While the container is visible, presses are ignored until a listener event resets it.
        if (adContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        this.callback = mCallback;
        // The config is read again on each press, so changes to the shared settings take effect
        // without rebuilding this handler.
        config = CommonSettingConfig.getInstance().getType10ConfigBean();
        if (config == null) {
            mCallback.onBackPressed();
            return;
        }

        if (config.priorityAd) {
            showAdIfIntervalPassed(config.adDuration);
        } else {
            showAdIfIntervalPassed(config.adDuration);
        }
    }

    @Override
    public void destroy() {
        // The worker is destroyed and nulled first, so resetAdContainer below skips its reload
        // step.
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        if (adContainer != null) {
            resetAdContainer();
            callback = null;
        }
        lastShownTime = 0;
    }
}
