/*
 * Loads one native ad through the mediation TTUnifiedNativeAd API. The ad is shown either as a
 * self-rendered native ad or as an express template ad. loadAfterInit needs a banner container,
 * creates the loader, and runs loadAdInternal through runLoadTask. The load callback keeps the
 * first ad as currentAd, records its network info, wraps it in NativeAdData and installs a
 * listener that matches its kind. Failures record a stat and call loadNext. doShow renders express
 * ads, whose view is added to the banner container once rendering succeeds, and calls showVideo
 * for the others. destroy releases every loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

import java.util.List;

/**
 * 穿山甲native广告加载
 */
public class NativeAdLoader3 extends BaseCsjMediationLoader {

    /**
     * 1 when the position config uses a module, otherwise 2; passed to the slot as setAdStyleType.
     */
    private final int adStyle;
    /** 穿山甲聚合广告 */
    private TTUnifiedNativeAd unifiedAd;

    /**
     * The whole list from the last load callback, kept so destroy can release every ad and not
     * only currentAd.
     */
    private List<TTNativeAd> adList;

    /**
     * The first ad of adList; null before a successful load and after destroy.
     */
    private TTNativeAd currentAd;

    public NativeAdLoader3(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);

        adStyle = positionConfigItem.isUseModule() ? 1 : 2;
    }

    private boolean isExpressAd() {
        return currentAd != null && currentAd.isExpressAd();
    }

    /**
     * Image modes 5 and 15 are treated as video; any other mode, or no current ad, is not.
     */
    private boolean isVideoAd() {
        return currentAd != null &&
                (currentAd.getAdImageMode() == 5 || currentAd.getAdImageMode() == 15);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Each loaded ad is destroyed before the list is cleared and dropped, so no ad object
        // outlives the loader.
        if (adList != null && adList.size() > 0) {
            for (TTNativeAd ad : adList) {
                ad.destroy();
            }
        }

        if (adList != null) {
            adList.clear();
        }

        adList = null;
        currentAd = null;
    }

    /**
     * 展示广告
     *
     * @param activity 展示该活动
     */
    @Override
    public void doShow(Activity activity) {
        // doShow expects a successful load first, because the else branch reads currentAd
        // directly. Express ads only start rendering here, and their view is added later in
        // onRenderSuccess.
        if (isExpressAd()) {
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            currentAd.render();
        } else {
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + currentAd.getAdImageMode());
            showVideo(isVideoAd());
        }
    }

    @Override
    public boolean isVideo() {
        return isVideoAd();
    }

    @Override
    public void loadAfterInit() {
        // Without a banner container the load stops here, with no loadNext and no listener call.
        // The express render callback relies on this container.
        if (params == null || params.getBannerContainer() == null) {
            LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
            return;
        }

        unifiedAd = new TTUnifiedNativeAd(context, positionId);

        // The unified loader is created before the task runs, because loadAdInternal uses it.
        runLoadTask(this::loadAdInternal);
    }

    private void loadAdInternal() {
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(getVideoOption())
                .setAdStyleType(adStyle)
                .setSupportDeepLink(true)
                .setImageAdSize(640, 320)
                .setAdCount(1)
                .build();
        unifiedAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> adList_) {
                // The list is stored before the empty check, so destroy sees whatever list
                // arrived.
                adList = adList_;

                // A null or empty list is recorded as a failure, and control moves to the next
                // source.
                if (adList == null || adList.size() == 0) {
                    String msg = StringDecoder.decode("");
                    LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + msg);

                    loadFailStat(msg);
                    loadNext();
                    return;
                }

                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                currentAd = adList.get(0);

                setAdNetworkInfo(currentAd.getAdNetworkPlatformId(), currentAd.getAdNetworkRitId());

                // NativeAdData is built for both express and self-rendered ads, before the
                // listener is chosen.
                nativeAdData = new NativeAdData(currentAd, nativeAdExtra, adListener);
                if (isExpressAd()) {
                    currentAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                        @Override
                        public void onAdClick() {
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                            // A render failure reports onAdShowFailed instead of loadNext, because
                            // onAdLoaded was already sent when the load finished.
                            if (adListener != null) {
                                adListener.onAdShowFailed();
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                            // 模板渲染需要手动addView
                            View expressView = currentAd.getExpressView();
                            // The view is detached from any earlier parent first, because addView
                            // throws for a child that already has one. This lets a re-render move
                            // the view into the container.
                            if (expressView.getParent() != null) {
                                ((ViewGroup)expressView.getParent()).removeView(expressView);
                            }
                            params.getBannerContainer().addView(expressView);
                        }
                    });
                } else {
                    currentAd.setTTNativeAdListener(new TTNativeAdListener() {
                        @Override
                        public void onAdClick() {
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }
                    });
                }


                // onAdLoaded fires once the listener is attached, before any rendering. For
                // express ads the visible view appears only after doShow and a successful render.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onAdLoadedFial(AdError adError) {

                // Combines the mediation code and message with the third-party SDK code and
                // message into one string, used both for the log and for the failure stat.
                String errorInfoMsg = adError.code + StringDecoder.decode("") + adError.message + StringDecoder.decode("") + adError.thirdSdkErrorCode + StringDecoder.decode("")
                        + adError.thirdSdkErrorMessage;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + errorInfoMsg);
                loadFailStat(errorInfoMsg);

                loadNext();
            }
        });
    }
}
