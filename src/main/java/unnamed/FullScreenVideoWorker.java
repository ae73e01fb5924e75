/*
 * Loads and shows a vertical full-screen video ad for one ad position through the TTAdNative SDK.
 * loadAfterInit builds an AdSlot from positionId and requests the ad. On success it stores the ad
 * in fullScreenVideoAd, applies its price info, attaches download and interaction listeners and
 * reports onAdLoaded. On error it hands over with loadNext and records the failure. doShow and
 * getAdvertisersInformation both read the stored ad, so they need a successful load first: doShow
 * does nothing without one, while getAdvertisersInformation throws a NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 头条全屏视频
 *
 */
public class FullScreenVideoWorker extends SlotAdLoader {

    /**
     * Set only in the load-success callback. It stays null until a load succeeds, and nothing in
     * this class clears it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adId) {
        super(context, adSource, positionConfigItem, adListener, params, adId);
    }

    @Override
    public void loadAfterInit() {
        // The 500x500 express size, deep-link support and vertical orientation are fixed for every
        // request; only the code id varies, taken from positionId.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        // Results arrive only through this listener, so success or failure is reported from its
        // callbacks rather than from loadAfterInit.
        createAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // Passes control to the next loader first, then records the failure reason, which
                // joins the error code and message.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            /**
             * 加载成功
             */
            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                // Stored before the listeners are attached and before onAdLoaded is reported, so a
                // caller reacting to onAdLoaded can already show it through doShow.
                fullScreenVideoAd = ttFullScreenVideoAd;

                // The price is read from the ad's media extra info before the loaded event goes
                // out.
                applyEcpmPrice(fullScreenVideoAd.getMediaExtraInfo());

                //设置新的回调
                fullScreenVideoAd.setDownloadListener(new DownloadListener4(FullScreenVideoWorker.this));

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    //播报视频播放完整
                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Hides the tip that onAdShow displayed once the video has played to the
                        // end.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    //展示
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Without params the tip text falls back to an empty string, so showTip
                        // never gets a value from a null params object.
                        VideoAdFloatController.getIns(application)
                                .showTip(params != null ? params.getVideoTips() : "");
                    }

                    //点击
                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    //关闭
                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            // Every close reports reward-finish and then closed, whether the video
                            // was completed or skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }
                });

                // Reported last, after the ad and all its listeners are in place.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            // Only this no-argument cached callback logs; the overload that receives the ad does
            // nothing.
            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode(""));
            }
        });
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void doShow(Activity activity) {
        if (fullScreenVideoAd != null && activity != null) {
            // Uses a fixed scene constant and passes null for the scene description. Nothing
            // happens when no ad is loaded or no activity is given.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    /**
     * 获取广告来源类型
     */
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * 获取广告投放方信息
     */
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // read a private field of the loaded ad by reflection and invoke a method on its value
        final Field declaredField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Needed because the field is private. If no field of that name exists on the ad's class,
        // getDeclaredField has already thrown NoSuchFieldException.
        declaredField.setAccessible(true);
        final Object fieldValue = declaredField.get(fullScreenVideoAd);

        final Method infoMethod = fieldValue.getClass().getDeclaredMethod(StringDecoder.decode(""));
        // The result is cast to JSONObject, so any other return type raises ClassCastException.
        // Every reflection error propagates through the throws Throwable clause.
        return (JSONObject) infoMethod.invoke(fieldValue);
    }
}
