/*
 * Loads a banner ad through the com.qq.e UnifiedBannerView, passing a bid token when one is set,
 * and forwards the SDK's receive, exposure, close and click callbacks to the shared IAdListener.
 * resetBiddingState starts the load and needs an activity. When it has none, or on the first no-ad
 * error, it logs, moves on through loadNext and records a failure statistic. After a receive, the
 * view's ECPM feeds updatePrice, and reportWin or reportLoss later send the bidding outcome to the
 * SDK. doShow places the view into the container from params and hooks its removal to destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 广点通Banner广告加载
 */
public class QqBannerAdWorker extends GdtBiddingAdLoader {

    private UnifiedBannerView bannerView;
    private boolean loadFailed;

    public QqBannerAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams helperParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, helperParams, sceneAdId);
    }

    @Override
    public void resetBiddingState() {
        // The banner view can only be built with an activity, so without one the load is abandoned
        // and the worker passes to the next source; in debug mode a toast also shows the scene id
        // and the message.
        if (activity == null) {
            String msg = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedBannerADListener bannerAdListener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // The ECPM and its level are read from the loaded view and passed to updatePrice
                // before onAdLoaded fires, so the price is set by the time listeners react.
                updatePrice(bannerView.getECPM(), bannerView.getECPMLevel());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adError.getErrorCode());
                // 只处理第一次加载失败
                if (!loadFailed) {
                    reportLossUrl("", 0, 3);
                    loadNext();
                    loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    // Once set, any later onNoAD only logs the error code.
                    loadFailed = true;
                }
            }
        };
        // With no bid token the plain constructor is used; otherwise the token is passed as the
        // constructor's last argument.
        if (TextUtils.isEmpty(bidToken)) {
            bannerView = new UnifiedBannerView(activity, positionId, bannerAdListener);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, bannerAdListener, null, bidToken);
        }
        // A refresh interval of 0 keeps the banner from rotating on its own, and loadAD then
        // starts the request whose result arrives in the listener above.
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }

    /**
     * Walks a chain of private fields inside the SDK view by reflection, then calls a no-argument
     * method on an object taken from a HashMap and returns its JSONObject. A missing field or a
     * null anywhere along the chain throws to the caller, as the throws clause allows.
     */
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {

        // 通过反射逐层读取广告内部对象
        Field field = bannerView.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object bannerViewImpl = field.get(bannerView);
        // This field is looked up two superclasses above the runtime class of the object just
        // read.
        field = bannerViewImpl.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object base = field.get(bannerViewImpl);

        field = base.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object temp = field.get(base);

        field = temp.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        temp = field.get(temp);

        field = temp.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        temp = field.get(temp);

        field = temp.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        temp = field.get(temp);

        field = temp.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object banner = ((HashMap) field.get(temp)).get(StringDecoder.decode(""));
        return (JSONObject) banner.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(banner);
    }

    @Override
    public void destroy() {
        // Runs the parent's cleanup first, then releases the SDK view if one was created.
        super.destroy();
        LogUtils.logi(null, StringDecoder.decode(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // The getParent check keeps the same view from being added twice, and the removal listener
        // calls destroy once the view leaves the container.
        if (bannerView != null
                && params != null
                && params.getBannerContainer() != null
                && bannerView.getParent() == null) {
            params.getBannerContainer().addView(bannerView);
            ViewRemoveHelper.attachRemoveListener(params.getBannerContainer(), bannerView, this::destroy);
        }
    }

    @Override
    public void reportLoss(String winAppId, int loseEcpm) {
        if (bannerView != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winAppId + StringDecoder.decode("") + loseEcpm);
            // Sends the winner's id and the losing price only when a view exists.
            bannerView.sendLossNotification(loseEcpm, 1, winAppId);
        }
    }

    @Override
    public void reportWin() {
        if (bannerView != null) {
            // Sends winEcpmCents as the win price, again only when a view exists.
            bannerView.sendWinNotification(winEcpmCents);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
