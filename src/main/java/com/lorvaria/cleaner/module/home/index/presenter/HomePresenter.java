/*
 * Decides whether to show a home-screen ad, and reports statistics for results returned under
 * REQUEST_CODE. tryShowAd checks the AdTimeStore switches, then a config of position id and two
 * delays, then calls loadAd. loadAd builds one AdWorker lazily and shows the ad on load unless
 * pause() ran after the last resume(). The last show time is read through DialogHelper in the
 * constructor and written back after each show.
 */
package com.lorvaria.cleaner.module.home.index.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.AdTimeStore;
import unnamed.DialogHelper;
import unnamed.PresenterLifecycle;
import unnamed.StatisticsReporter;
import unnamed.StringDecoder;
import unnamed.WallpaperResetHelper;

public class HomePresenter implements PresenterLifecycle {

    public final static int REQUEST_CODE = 1001;
    private Activity activity;

    private boolean paused;
    private long lastShowTime;

    private AdWorker adWorker;

    public HomePresenter(Activity activity) {
        this.activity = activity;
        // Defaults to 0 when nothing is stored, so the interval check in tryShowAd passes on first
        // use.
        lastShowTime = DialogHelper.getLong(activity, StringDecoder.decode(""), 0L);
    }

    /**
     * Skips when any one of the three AdTimeStore checks returns false.
     */
    private boolean shouldSkip() {
        return !AdTimeStore.isAdEnabled()
                || !AdTimeStore.isAdSwitchEnabled()
                || !AdTimeStore.isAdReady()
                ;
    }

    private void loadAd(int positionId) {
        // The worker and its listener are created once; later calls reuse it and only call load()
        // again.
        if (adWorker == null) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(null);

            SceneAdRequest request = new SceneAdRequest(String.valueOf(positionId));
            adWorker = new AdWorker(activity, request, params, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    // A load that finishes while paused is dropped without showing the ad and
                    // without updating lastShowTime.
                    if (!paused) {
                        adWorker.show(activity);
                        lastShowTime = System.currentTimeMillis();
                        DialogHelper.putLong(activity, StringDecoder.decode(""), lastShowTime);
                    }
                }
            });
        }
        adWorker.load();
    }

    @Override
    public void destroy() {
        activity = null;
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
    }

    public void tryShowAd() {
        if (shouldSkip()) {
            return;
        }

        // config[0] is the ad position id, config[1] the minimum seconds between shows, and
        // config[2] the minimum seconds since AdTimeStore's start time.
        int[] config = CommonSettingConfig.getInstance().getHomeAdConfig();
        if (config == null) {
            return;
        }

        // Example: config[2] = 30 with a start 20,000 ms ago gives 30,000 > 20,000, so no ad is
        // shown yet.
        if (config[2] * 1000 > System.currentTimeMillis() - AdTimeStore.getStartTime()) {
            return;
        }

        if (config[1] * 1000 > System.currentTimeMillis() - lastShowTime) {
            return;
        }

        loadAd(config[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE) {
            StatisticsReporter.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            // The second event is reported only when the reset-wallpaper check passes for this
            // activity.
            if(WallpaperResetHelper.isResetWallpaperActive(activity)){
                StatisticsReporter.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

    public void release() {

    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

}
