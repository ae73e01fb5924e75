package com.obraren.sceneadsdk.csjmediationcore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTVideoOption;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/** Base of the CSJ mediation (GroMore) loaders: the activity the mediation ads need, their slot and network info. */
public abstract class BaseCsjMediationLoader extends AdLoader {
    /** The activity the mediation SDK's full-screen and splash ads are made with: the worker's, else the top one. */
    protected Activity d;
    protected Object nativeAdExtra;
    private String networkPlatformId;
    private String networkRitId;

    public BaseCsjMediationLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                  IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
        d = context instanceof Activity ? (Activity) context : SceneAdSdk.getTopActivity();
    }

    /** The video option of the position: muted. */
    public TTVideoOption getVideoOption() {
        return new TTVideoOption(true);
    }

    /** The slot of a full-screen video with the video option. */
    protected AdSlot buildFullVideoSlot(TTVideoOption option) {
        return new AdSlot.Builder().setTTVideoOption(option).setSupportDeepLink(true).setImageAdSize(1080, 1920).build();
    }

    /** Notes which network of the mediation filled the ad. */
    protected void setAdNetworkInfo(String platformId, String ritId) {
        networkPlatformId = platformId;
        networkRitId = ritId;
        LogUtils.logi(AD_LOG_TAG, positionId + " filled by " + platformId + " " + ritId);
    }

    /** Runs a load once the mediation SDK is up; a load before that fails to the next loader. */
    protected void runLoadTask(Runnable load) {
        if (getSource() != null && getSource().isReady()) {
            load.run();
        } else {
            loadFailStat("mediation sdk not ready");
            loadNext();
        }
    }

    /** A self-rendered (non-template) native ad goes through the app's native ad render, which this module lacks. */
    protected void showVideo(boolean video) {
        showFailStat("self-rendered native ad");
        adListener.onAdShowFailed();
    }

    public String getNetworkPlatformId() {
        return networkPlatformId;
    }

    public String getNetworkRitId() {
        return networkRitId;
    }
}
