/*
 * Loads and shows a splash ad through the mediation SDK's TTSplashAd. loadAfterInit builds a
 * 1080x1920 request with a 3000 ms timeout. It registers display listeners that forward show,
 * click, dismiss and skip to adListener. It also registers a load callback that reports success,
 * or records the failure and moves on with loadNext. doShow works only after loadAfterInit has
 * created splashAd, and renders into the params' banner container. destroy releases splashAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

/**
 * <p>
 * 开屏广告加载器
 * </p>
 */
public class CsjSplashLoader extends BaseCsjMediationLoader {

    /**
     * 广告超时时间。开屏广告的超时时间单独传递。
     */
    public static final int TIMEOUT_MILLIS = 3000;

    /**
     * Set by loadAfterInit and read later by doShow, destroy and the show listener; it stays null
     * when d is null.
     */
    private TTSplashAd splashAd;

    public CsjSplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Without a container there is nowhere to render, so the failure is recorded and splashAd
        // is left untouched.
        if (params == null || params.getBannerContainer() == null) {
            loadFailStat(StringDecoder.decode(""));
            LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
            return;
        }

        // If loadAfterInit returned early, splashAd is null and doShow does nothing further.
        if (splashAd != null) {
            ViewGroup viewGroup = params.getBannerContainer();
            splashAd.showAd(viewGroup);
        }
    }

    @Override
    public void loadAfterInit() {
        // When d is null no request is made: the failure is logged, the next source is tried, the
        // failure is recorded, and a toast is shown in debug mode.
        if (d == null) {
            String s = StringDecoder.decode("") + sceneAdId +
                    StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, s);
            loadNext();
            loadFailStat(s);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + s, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setImageAdSize(1080, 1920)
                .build();
        // splashAd is assigned before the listener is built, because onAdShow reads its network
        // platform and rit ids when the ad appears.
        splashAd = new TTSplashAd(d, positionId);
        TTSplashAdListener ttSplashAdListener = new TTSplashAdListener() {
            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // The network info is captured at show time, since it is only read from the ad
                // object that actually displayed.
                setAdNetworkInfo(splashAd.getAdNetworkPlatformId(), splashAd.getAdNetworkRitId());
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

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

            // A skip is reported as a close, just like a dismiss, so adListener cannot tell the
            // two apart.
            @Override
            public void onAdSkip() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

        };
        splashAd.setTTAdSplashListener(ttSplashAdListener);
        TTSplashAdLoadCallback ttSplashAdLoadCallback = new TTSplashAdLoadCallback() {

            @Override
            public void onSplashAdLoadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                // The SDK's own code and message are joined with the third-party SDK's code and
                // message into one text, used for both the log and the failure stat.
                String message = adError.code + StringDecoder.decode("") + adError.message + StringDecoder.decode("") + adError.thirdSdkErrorCode + StringDecoder.decode("") + adError.thirdSdkErrorMessage;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + message);
                loadFailStat(message);
                // Unlike the d-null path, failure here is recorded before loadNext is called.
                loadNext();
            }

            @Override
            public void onAdLoadTimeout() {
                String message = StringDecoder.decode("");
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + message);
                loadFailStat(message);
                // A timeout is handled the same way as a load failure: it is recorded and the next
                // source is tried.
                loadNext();
            }

        };

        // The timeout is passed with this call rather than set on the AdSlot.
        splashAd.loadAd(adSlot, ttSplashAdLoadCallback, TIMEOUT_MILLIS);

    }

}
