/*
 * Requests an ad through TTAdNative for the slot built by the SlotAdLoader base class, and later
 * shows it. On success the ad is stored, its click, dismiss and show callbacks are forwarded to
 * adListener, and onAdLoaded is reported. doShow relies on the stored ad, so it does nothing until
 * a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 插屏广告加载器
 */
public class InteractionAdLoader2 extends SlotAdLoader {

    /**
     * Set only in the load callback and read by doShow; it stays null while no load has succeeded.
     */
    private TTInteractionAd interactionAd;

    public InteractionAdLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener iAdListener, AdWorkerParams adWorkerParams, String adTag) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, adTag);
    }

    @Override
    public void doShow(Activity activity) {
        // Showing needs both a loaded ad and an activity; otherwise the call is ignored.
        if (interactionAd != null && activity != null) {
            interactionAd.showInteractionAd(activity);
        }
    }

    @Override
    public void loadAfterInit() {
        getAdNative().loadInteractionAd(getAdSlot(), new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg);
                // loadNext runs before loadFailStat records the failure, with the code and message
                // joined into one string.
                loadNext();
                loadFailStat(errorCode + StringDecoder.decode("") + errorMsg);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);

                interactionAd = ad;
                recordContentInfoStat(interactionAd.getMediaExtraInfo());

                // The download listener gets this loader, not the anonymous callback, which is why
                // InteractionAdLoader2.this is used.
                interactionAd.setDownloadListener(new DownloadListener4(InteractionAdLoader2.this));

                // Callbacks map clicked to onAdClicked, dismiss to onAdClosed and show to
                // onAdShowed; each is skipped when adListener is null.
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                });

                // onAdLoaded comes last, so a show started from it already has the interaction
                // listener attached and its events reach adListener.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
