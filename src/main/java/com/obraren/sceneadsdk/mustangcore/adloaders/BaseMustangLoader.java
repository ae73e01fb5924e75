/*
 * Loads a Mustang ad through the app-wide MustangClient and wraps the result as native ad data
 * whose show and click callbacks go to AdListenerProxy. loadAfterInit reads the app id from
 * MustangSource. On success it fills statistics, builds MustangNativeAdData, marks the load as
 * succeeded and notifies the listener. On error it calls loadNext and records the failure. The
 * returned AdPlanDto is kept in adPlan, and the proxy uses its creative and material ids to report
 * the first show and the first click, guarded by adShowed and adClicked.
 */
package com.obraren.sceneadsdk.mustangcore.adloaders;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.mustangcore.MustangSource;

import java.util.Map;

import unnamed.AdSourceTypeResolver;
import unnamed.MustangAdCallback;
import unnamed.MustangAdData;
import unnamed.MustangClient;
import unnamed.MustangNativeAdData;
import unnamed.MustangSdk;
import unnamed.StringDecoder;

/**
 * desc   : Mustang 广告加载器基类
 */
public abstract class BaseMustangLoader extends AdLoader {

    /**
     * The same proxy instance is passed in both listener slots of MustangNativeAdData.
     */
    public AdListenerProxy adListenerProxy = new AdListenerProxy();
    /**
     * Null until a load succeeds; the proxy skips reporting while it is null.
     */
    public AdPlanDto adPlan;
    /**
     * Once-only latches: each is set to true on its first callback and never reset here.
     */
    public boolean adShowed;
    public boolean adClicked;

    private Map<String, Object> extraStatistics;

    public BaseMustangLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    @Override
    public Map<String, Object> getExtraStatistics() {
        return extraStatistics;
    }

    @Override
    public void loadAfterInit() {
        LogUtils.logi(AD_LOG_TAG, StringDecoder.decrypt(""));
        // The cast requires this loader's source to be a MustangSource; the app id is null if its
        // init has not run.
        MustangSource source = (MustangSource) getSource();
        String appId = source.getMustangAppId();
        MustangAdCallback<MustangAdData> callback = new MustangAdCallback<MustangAdData>() {
            @Override
            public void onSuccess(MustangAdData adData, AdPlanDto adPlanDto) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decrypt(""));
                // Statistics, native data and the onAdLoaded notification all happen before adPlan
                // is assigned on the next line.
                onAdDataLoaded(adData, adPlanDto);
                adPlan = adPlanDto;
                // A style of 0 keeps the loader's current adStyle, while for example a style of 2
                // replaces it.
                int adStyle = adPlan.getAdStyle();
                if (adStyle != 0) {
                    BaseMustangLoader.this.adStyle = adStyle;
                }
            }

            @Override
            public void onError(String error) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decrypt("") + error);
                // loadNext runs first, then the failure is recorded with the same error text that
                // was logged.
                loadNext();
                loadFailStat(error);
            }
        };

        getMustangClient().loadAd(appId, positionId, callback);
    }

    private void onAdDataLoaded(MustangAdData adData, AdPlanDto adPlanDto) {
        fillStatisticsAdBean(adPlanDto);
        nativeAdData = new MustangNativeAdData(adData, adListenerProxy, adListenerProxy);

        // Set before onAdLoaded, so it is already true when the listener is called; a null
        // listener just skips the notification.
        loadSucceed = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public MustangClient getMustangClient() {
        // The client is looked up on every call from the singleton bound to application.
        return MustangSdk.getInstance(application).getClient();
    }

    public void fillStatisticsAdBean(AdPlanDto adPlanDto) {
        // A null plan leaves the statistics bean untouched. Otherwise the plan's promotion eCPM is
        // copied into the bean, and the bean is attached to the plan.
        if (adPlanDto != null) {
            mStatisticsAdBean.setPromotionPrdEcpm(adPlanDto.getPromotionPrdEcpm());
            adPlanDto.setStatisticsAdBean(mStatisticsAdBean);
        }
    }

    public class AdListenerProxy extends SimpleAdListener {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            // Only the first click is reported, and only if a plan is loaded. The flag is set even
            // without a plan, so later clicks are not reported either.
            if (!BaseMustangLoader.this.adClicked) {
                if (BaseMustangLoader.this.adPlan != null) {
                    String materialId = BaseMustangLoader.this.adPlan.getMaterialId();
                    String creativeId = BaseMustangLoader.this.adPlan.getCreativeId();
                    String appId = ((MustangSource) getSource()).getMustangAppId();
                    getMustangClient().reportClick(appId, positionId, creativeId, materialId);
                }
            }
            BaseMustangLoader.this.adClicked = true;
        }

        @Override
        public void onAdShowed() {
            super.onAdShowed();
            // Same once-only rule for shows, sending the same app id, position and plan ids
            // through reportShow.
            if (!BaseMustangLoader.this.adShowed) {
                if (BaseMustangLoader.this.adPlan != null) {
                    String materialId = BaseMustangLoader.this.adPlan.getMaterialId();
                    String creativeId = BaseMustangLoader.this.adPlan.getCreativeId();
                    String appId = ((MustangSource) getSource()).getMustangAppId();
                    getMustangClient().reportShow(appId, positionId, creativeId, materialId);
                }
            }
            BaseMustangLoader.this.adShowed = true;
        }
    }
}
