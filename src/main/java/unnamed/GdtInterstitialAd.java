/*
 * Adapts the GDT unified interstitial ad to the mediation base class. loadFromSource builds one
 * listener and creates the SDK ad, using the bid-token constructor when a token exists, then
 * starts a full-screen load. SDK callbacks pass load, show, click, video-finish and close events
 * to the shared adListener and send the received price to updatePrice. On failure, control moves
 * to the next source through loadNext. interstitialAd is assigned only in loadFromSource, so
 * doShow, reportWin, reportLoss and destroy skip the SDK when it is still null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 广点通插屏广告
 */
public class GdtInterstitialAd extends AbsInterstitialAd {

    /**
     * SDK ad object, created anew on each loadFromSource call that gets past the activity check;
     * null before that.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    /**
     * Reads four non-public fields in a row, the first declared on the grandparent class of the
     * SDK ad and each later one on the class of the previous value. It then invokes a no-argument
     * method declared on the superclass of the last value and casts its result to JSONObject.
     * interstitialAd must already be set, and any missing field or method throws, which the throws
     * Throwable clause passes to the caller.
     */
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射逐层取出 SDK 内部对象，再调用其父类方法得到广告主信息
        Field firstField = interstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        firstField.setAccessible(true);
        Object firstValue = firstField.get(interstitialAd);
        Field secondField = firstValue.getClass().getDeclaredField(StringDecoder.decode(""));
        secondField.setAccessible(true);
        Object secondValue = secondField.get(firstValue);
        Field thirdField = secondValue.getClass().getDeclaredField(StringDecoder.decode(""));
        thirdField.setAccessible(true);
        Object thirdValue=thirdField.get(secondValue);
        Field fourthField = thirdValue.getClass().getDeclaredField(StringDecoder.decode(""));
        fourthField.setAccessible(true);
        Object fourthValue=fourthField.get(thirdValue);
        Method infoMethod = fourthValue.getClass().getSuperclass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) infoMethod.invoke(fourthValue);
    }

    /**
     * The base class is told this source supplies an ECPM; onADReceive provides it through
     * updatePrice.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Sends the winning price held in the inherited winEcpmCents to the SDK, only once an ad
     * object exists.
     */
    @Override
    public void reportWin() {
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(winEcpmCents);
        }
    }

    /**
     * Logs the outcome, then reports the loss with the competing price, a fixed reason code of 1
     * and the winner's identifier.
     */
    @Override
    public void reportLoss(String winEquipment, int ecpmCents) {
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winEquipment + StringDecoder.decode("") + ecpmCents);
            interstitialAd.sendLossNotification(ecpmCents, 1, winEquipment);
        }
    }

    @Override
    public void loadFromSource() {
        // The SDK constructor needs an Activity, so without one the load fails at once: the next
        // source is tried, the failure is recorded, and a toast appears only in debug builds.
        if (activity == null) {
            String errorMsg = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, errorMsg);
            loadNext();
            loadFailStat(errorMsg);

            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Every SDK event for this load goes through this one listener, which is passed to
        // whichever constructor is chosen below.
        UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(null, StringDecoder.decode(""));
                // The price is stored before loadSucceed is set and before onAdLoaded fires, so
                // the framework already has the price when it hears the load succeeded.
                updatePrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // The video listener is attached only after an ad arrives; of its callbacks, only
                // onVideoComplete reaches adListener, and the rest just log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoReady(long l) {
                        LogUtils.logi(null, StringDecoder.decode("") + l);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        String errorMsg = StringDecoder.decode("");
                        if (adError != null) {
                            errorMsg += StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode();
                        }
                        LogUtils.logi(null, errorMsg);
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }
                });
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, StringDecoder.decode(""));
            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    // On close the framework gets onRewardFinish and then onAdClosed, in that
                    // order.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onVideoCached() {
                LogUtils.logi(null, StringDecoder.decode(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                // The loss is reported with no winner, a price of 0 and reason code 3. The failure
                // then moves on to the next source and is recorded with the error code joined to
                // the message.
                reportLossUrl("", 0, 3);
                LogUtils.logi(null, StringDecoder.decode("") + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }
        };

        // An empty or null bidToken selects the plain constructor; otherwise the token is passed
        // so the SDK loads the bid-matched ad.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, unifiedInterstitialADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, unifiedInterstitialADListener, null, bidToken);
        }
        // The load is asynchronous; its outcome arrives only through the listener above.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public void destroy() {

        // The base class is torn down first, then the SDK ad if one was created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    /**
     * Does nothing when no ad was created.
     */
    @Override
    public void doShow(Activity activity) {
        if(interstitialAd!=null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }
}
