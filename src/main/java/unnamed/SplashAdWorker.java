/*
 * Loads a GDT splash ad for a bidding flow and shows it later, as two separate steps.
 * resetBiddingState builds the callback listener, creates the SplashAD with or without a bid
 * token, and fetches it without displaying it. When onADLoaded fires, it records the ad's price
 * and sets splashLoaded; doShow then places the ad into the banner container from params. onNoAD
 * reads splashLoaded to decide whether a failure is a show failure or a load failure. reportWin
 * and reportLoss forward the bidding result to the SDK object, and getAdvertisersInformation reads
 * advertiser data out of that object's internal fields by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class SplashAdWorker extends GdtBiddingAdLoader {

    /**
     * Set only in onADLoaded and never cleared here, so an onNoAD arriving after a successful load
     * is treated as a show failure.
     */
    private boolean splashLoaded;
    /**
     * Guards onVideoFinish so it fires at most once for this worker.
     */
    private boolean tickFinished;

    /**
     * Stays null until resetBiddingState runs, which is why reportWin and reportLoss check it
     * first.
     */
    private SplashAD splashAd;

    public SplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosition, IAdListener adListener, AdWorkerParams adWorkerParams, String buyerId) {
        super(context, adSource, adPosition, adListener, adWorkerParams, buyerId);
    }


    @Override
    public void resetBiddingState() {
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
            @Override
            public void onNoAD(AdError error) {
                // Falls back to code 500 and an empty message when the SDK passes a null error.
                int errorCode = 500;
                String errorMsg ="";
                if (error != null) {
                    errorCode = error.getErrorCode();
                    errorMsg = error.getErrorMsg();
                }
                LogUtils.loge(AD_LOG_TAG, StringFog.decrypt("") + errorCode + StringFog.decrypt("") + errorMsg);
                loadSucceed = false;
                // After a successful load, the failure is reported as a show failure; before it,
                // as a load failure, which also files a bidding loss and hands over to the next
                // source through loadNext.
                if (splashLoaded) {
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                    showFailStat(errorCode + StringFog.decrypt("") + errorMsg);
                } else {
                    reportLossUrl("", 0, 3);
                    loadFailStat(errorCode + StringFog.decrypt("") + errorMsg);
                    loadNext();
                }
            }
            @Override
            public void onADPresent() {
                LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
            @Override
            public void onADTick(long l) {
                // Report the video as finished once, when less than a second remains
                if (l <= 900) {
                    // Repeated ticks at or below 900 ms are ignored once the flag is set, so ticks
                    // of 1900, 880 and 0 produce exactly one onVideoFinish, at 880.
                    if (adListener != null && !tickFinished) {
                        LogUtils.logi(AD_LOG_TAG, StringFog.decrypt("") + l);
                        adListener.onVideoFinish();
                        tickFinished = true;
                    }
                }
            }
            @Override
            public void onADExposure() {
                LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
            }
            @Override
                        public void onADLoaded(long l) {
                // The price is taken from the loaded ad before the listener is told the load
                // succeeded.
                updatePrice(splashAd.getECPM(), splashAd.getECPMLevel());
                splashLoaded = true;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        };

        // Both constructors use a 5000 ms fetch delay; only the non-empty token case passes
        // bidToken to the SDK.
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5 * 1000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5 * 1000, null, null, bidToken);
        }
        // Only fetches; display is deferred to doShow, so the load callbacks arrive before any
        // show.
        splashAd.fetchAdOnly();
    }

     private void showSplashAd(Activity activity){
         // Every condition must hold: params, a container, and an activity that is not finishing.
         boolean canShow = params != null && params.getBannerContainer() != null
                 && activity != null && !activity.isFinishing();
         if (canShow) {
             // Checked only after the null checks, so getBannerContainer() is never dereferenced
             // when it is null.
             canShow = params.getBannerContainer().isAttachedToWindow();
         }
         LogUtils.logi(AD_LOG_TAG, StringFog.decrypt("") + canShow);
         if (canShow) {
             splashAd.showAd(params.getBannerContainer());
         } else {
             LogUtils.loge(null, StringFog.decrypt(""));
             if (adListener != null) {
                 adListener.onAdShowFailed();
             }
             showFailStat(StringFog.decrypt(""));
         }

    }

    @Override
    public void doShow(Activity activity) {
        showSplashAd(activity);
    }

     // Walks the SDK's private fields by reflection to reach the advertiser data
     @Override
    public JSONObject getAdvertisersInformation() throws Throwable{
         // Each step reads one named field by reflection. The first is declared on the grandparent
         // class of SplashAD. A missing field or a null splashAd throws, and the exception reaches
         // the caller through throws Throwable.
         Field gdtAdWorker = splashAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringFog.decrypt(""));
         gdtAdWorker.setAccessible(true);
         Object adWorker = gdtAdWorker.get(splashAd);
         Field localRequestBuilder = adWorker.getClass().getDeclaredField(StringFog.decrypt(""));
         localRequestBuilder.setAccessible(true);
        Object requestHolder = localRequestBuilder.get(adWorker);

        Field requestBuilderField = requestHolder.getClass().getDeclaredField(StringFog.decrypt(""));
        requestBuilderField.setAccessible(true);
        Object requestBuilder = requestBuilderField.get( requestHolder);
         Field base1Request = requestBuilder.getClass().getDeclaredField(StringFog.decrypt(""));
         base1Request.setAccessible(true);
         Object baseRequest = base1Request.get( requestBuilder);
         // The method is looked up on the superclass of the request's runtime class, and its
         // result is cast directly to JSONObject.
         Method infoMethod = baseRequest.getClass().getSuperclass().getDeclaredMethod(StringFog.decrypt(""));
         JSONObject jsonObject = (JSONObject)infoMethod.invoke(baseRequest);
         return jsonObject;
     }

     @Override
     public boolean isSupportCalculateECPM() {
        return true;
     }

    @Override
    public void reportLoss(String winPrice, int ecpmLevel) {
            if (splashAd == null) {
            return;
            }

            LogUtils.logd(AD_LOG_TAG, StringFog.decrypt("") + getSource().getSourceType() + StringFog.decrypt("") + positionId +
            StringFog.decrypt("") + winPrice +
            StringFog.decrypt("") + ecpmLevel);
            // The winning price and its level, both received from the caller, are forwarded
            // unchanged.
            splashAd.sendLossNotification(ecpmLevel, 1, winPrice);
    }

    @Override
    public void reportWin() {
        if (splashAd == null) {
            return;
        }

        // Reports winEcpmCents, a value kept by the base loader, as the winning price.
        splashAd.sendWinNotification(winEcpmCents);
    }
}
