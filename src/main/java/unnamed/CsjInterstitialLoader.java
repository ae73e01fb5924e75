/*
 * Loads and shows a full-screen interstitial ad through the mediation SDK's TTInterstitialAd, as
 * one loader in the base class's chain. loadAfterInit reports a failure and moves to the next
 * loader when the inherited field d is null. Otherwise it builds the ad, routes its show, click
 * and close callbacks to adListener, and starts loadInterstitial, which requests an image size
 * derived from adStyle. When the SDK reports a load, a message to PendingCheckHandler checks
 * isReady and calls onAdLoaded, or checks again every 500 ms until the ad is ready. doShow shows a
 * ready ad or schedules such a check, and destroy releases the ad and drops any queued checks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

import java.lang.ref.WeakReference;

/**
 * 插全屏
 */
public class CsjInterstitialLoader extends BaseCsjMediationLoader{

    /**
     * Created in loadAfterInit and null before then, which isInterstitialReady treats as not
     * ready.
     */
    private TTInterstitialAd interstitialAd;

    /**
     * 1 when the position config uses a module, 2 otherwise; passed to the ad slot as its style
     * type.
     */
    private int styleType;

    /**
     * Style code from the position config; computeImageHeight maps 52, 53 and 54 to aspect ratios.
     */
    private int adStyle;

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * constructs the loader.
     */
    private PendingCheckHandler checkHandler = new PendingCheckHandler(this);

    /**
     * Repeats a readiness check through CHECK_MESSAGE on its looper. It holds the loader only
     * weakly, so a queued message does not stop the loader from being collected.
     */
    public static final class PendingCheckHandler extends Handler {
        public static final int RETRY_DELAY_MS = 500;
        public static final int CHECK_MESSAGE = 1;
        private WeakReference<CsjInterstitialLoader> ownerRef;

        public PendingCheckHandler(CsjInterstitialLoader ref) {
            super();
            ownerRef = new WeakReference(ref);
        }

        /**
         * These static wrappers give outer code access to the handler's private methods.
         */
        public static void scheduleRetry(PendingCheckHandler handler) {
            handler.postDelayedCheck();
        }

        public static void cancelCheck(PendingCheckHandler handler) {
            handler.removeCheckMessage();
        }

        public static void sendCheck(PendingCheckHandler handler) {
            handler.sendCheckMessage();
        }

        private void removeCheckMessage() {
            removeMessages(CHECK_MESSAGE);
        }

        private void sendCheckMessage() {
            sendEmptyMessage(CHECK_MESSAGE);
        }

        /**
         * Logs, then queues the check again after RETRY_DELAY_MS.
         */
        private void postDelayedCheck() {
            LogUtils.loge(null, StringDecoder.decode(""));
            sendEmptyMessageDelayed(CHECK_MESSAGE, RETRY_DELAY_MS);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // If the loader has been collected, the message is dropped and the checks stop.
            CsjInterstitialLoader target = ownerRef.get();
            if (target != null) {
                // When the ad is ready, the loaded notice is sent once; otherwise another check is
                // queued, repeating until the ad is ready or the loader is gone.
                if (checkInterstitialReady(target)) {
                    notifyAdLoadedWhenReady(target);
                } else {
                    postDelayedCheck();
                }
            }
        }
    }

    public CsjInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
        styleType = positionConfigItem.isUseModule() ? 1 : 2;
        adStyle = positionConfigItem.getAdStyle();
    }

    /**
     * Static accessors that the anonymous callbacks use to reach fields and private methods;
     * several of them return the same field under different names.
     */
    public static String logTagOfAdOpened(CsjInterstitialLoader loader) {
        return loader.AD_LOG_TAG;
    }

    public static String logTagOfLeftApp(CsjInterstitialLoader loader) {
        return loader.AD_LOG_TAG;
    }

    public static boolean checkInterstitialReady(CsjInterstitialLoader loader) {
        return loader.isInterstitialReady();
    }

    public static void notifyAdLoadedWhenReady(CsjInterstitialLoader loader) {
        loader.onAdReady();
    }

    public static String logTagOfLoadFail(CsjInterstitialLoader loader) {
        return loader.AD_LOG_TAG;
    }

    public static void reportLoadFail(CsjInterstitialLoader loader, String errMsg) {
        loader.loadFailStat(errMsg);
    }

    public static void loadNextAd(CsjInterstitialLoader loader) {
        loader.loadNext();
    }

    public static PendingCheckHandler getCheckHandler(CsjInterstitialLoader loader) {
        return loader.checkHandler;
    }

    public static IAdListener getListenerBeforeShow(CsjInterstitialLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getListenerAtShow(CsjInterstitialLoader loader) {
        return loader.adListener;
    }

    public static String logTagOfClick(CsjInterstitialLoader loader) {
        return loader.AD_LOG_TAG;
    }

    public static IAdListener getListenerBeforeClick(CsjInterstitialLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getListenerAtClick(CsjInterstitialLoader loader) {
        return loader.adListener;
    }

    public static String logTagOfClosed(CsjInterstitialLoader loader) {
        return loader.AD_LOG_TAG;
    }

    public static IAdListener getListenerBeforeClose(CsjInterstitialLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getListenerAtClose(CsjInterstitialLoader loader) {
        return loader.adListener;
    }

    public static String logTagOfShow(CsjInterstitialLoader loader) {
        return loader.AD_LOG_TAG;
    }

    public static TTInterstitialAd getInterstitialAd(CsjInterstitialLoader loader) {
        return loader.interstitialAd;
    }

    /**
     * Logs, then passes a single load notice to adListener if one is set.
     */
    private void onAdReady() {
        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void loadAfterInit() {
        // Without d the ad cannot be built, so the failure is reported and the next loader is
        // tried; in debug mode a toast also shows the message.
        if (d == null) {
            String errMsg = StringDecoder.decode("") + sceneAdId
                            + StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, errMsg);
            loadNext();
            loadFailStat(errMsg);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The listener is attached before loading so that show, click and close events from this
        // ad reach adListener.
        interstitialAd = new TTInterstitialAd(d, positionId);
        interstitialAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
            @Override
            public void onAdLeftApplication() {
                LogUtils.logi(logTagOfLeftApp(CsjInterstitialLoader.this), StringDecoder.decode(""));
            }

            @Override
            public void onAdOpened() {
                LogUtils.logi(logTagOfAdOpened(CsjInterstitialLoader.this), StringDecoder.decode(""));
            }

            @Override
            public void onInterstitialAdClick() {
                LogUtils.logi(logTagOfClick(CsjInterstitialLoader.this), StringDecoder.decode(""));
                // The listener is checked through one accessor and fetched again through another;
                // both return the same field.
                if (getListenerBeforeClick(CsjInterstitialLoader.this) != null) {
                    getListenerAtClick(CsjInterstitialLoader.this).onAdClicked();
                }
            }

            @Override
            public void onInterstitialClosed() {
                LogUtils.logi(logTagOfClosed(CsjInterstitialLoader.this), StringDecoder.decode(""));
                if (getListenerBeforeClose(CsjInterstitialLoader.this) != null) {
                    getListenerAtClose(CsjInterstitialLoader.this).onAdClosed();
                }
            }

            @Override
            public void onInterstitialShow() {
                LogUtils.logi(logTagOfShow(CsjInterstitialLoader.this), StringDecoder.decode(""));
                // The network ids are read from the ad at show time and passed to setAdNetworkInfo
                // before the listener hears of the show.
                setAdNetworkInfo(getInterstitialAd(CsjInterstitialLoader.this).getAdNetworkPlatformId(), getInterstitialAd(CsjInterstitialLoader.this).getAdNetworkRitId());
                if (getListenerBeforeShow(CsjInterstitialLoader.this) != null) {
                    getListenerAtShow(CsjInterstitialLoader.this).onAdShowed();
                }
            }
        });
        runLoadTask(() -> loadInterstitial());
    }

    /**
     * 加载广告
     */
    private void loadInterstitial() {
        // Width is 0.9 times the display's xdpi, truncated to an int; for example, an xdpi of
        // 420.5 gives 378.
        int width = (int) (SceneAdSdk.getApplication().getResources().getDisplayMetrics().xdpi * 0.9f);
        int height = computeImageHeight(width);

        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setAdStyleType(styleType)
                .setImageAdSize(width, height)
                .build();

        interstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                // A readiness check is queued instead of calling onAdLoaded directly, so the
                // notice only goes out once isReady holds. The null test matters because destroy
                // clears checkHandler.
                if (getCheckHandler(CsjInterstitialLoader.this) != null) {
                    PendingCheckHandler.sendCheck(getCheckHandler(CsjInterstitialLoader.this));
                }
            }

            @Override
            public void onInterstitialLoadFail(AdError error) {
                // Joins the error code, message and the third-party SDK's code and message into
                // one string, which is logged and reported before moving to the next loader.
                String errMsg = error.code + StringDecoder.decode("") + error.message
                        + StringDecoder.decode("") + error.thirdSdkErrorCode
                        + StringDecoder.decode("") + error.thirdSdkErrorMessage;
                LogUtils.loge(logTagOfLoadFail(CsjInterstitialLoader.this), StringDecoder.decode("") + errMsg);
                reportLoadFail(CsjInterstitialLoader.this, errMsg);
                loadNextAd(CsjInterstitialLoader.this);
            }
        });
    }

    private int computeImageHeight(int width){
        // The integer division runs before the multiply. With width 360, style 53 gives 3*180 =
        // 540 and style 54 gives 2*120 = 240; width 361 with style 53 also gives 540.
        if(adStyle == 52){//尺寸--[1:1], 全屏插屏广告 -- 1:1
            return width;
        }else if(adStyle == 53){//尺寸--[2:3], 全屏插屏广告 -- 2:3
            return 3 * (width / 2);
        }else if(adStyle == 54){//尺寸--[3:2], 全屏插屏广告 -- 3:2
            return 2 * (width / 3);
        }
        // Any other style returns a height of 0.
        return 0;
    }

    private boolean isInterstitialReady() {
        // Null means loadAfterInit has not built the ad yet or stopped early.
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void doShow(Activity activity) {
        // If the ad is not ready, nothing is shown now. The scheduled check only sends the loaded
        // notice once the ad is ready; it does not show the ad.
        if (isInterstitialReady()) {
            interstitialAd.showAd(activity);
        } else {
            LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
            if (checkHandler != null) {
                PendingCheckHandler.scheduleRetry(checkHandler);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != interstitialAd) {
            interstitialAd.destroy();
        }
        // Removes queued checks and nulls the handler, so later load callbacks and doShow skip
        // scheduling any more.
        if (checkHandler != null) {
            PendingCheckHandler.cancelCheck(checkHandler);
            checkHandler = null;
        }
    }
}
