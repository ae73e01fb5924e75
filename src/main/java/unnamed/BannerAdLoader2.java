/*
 * Loads a mediation banner for the slot's position id and shows it by adding its view to the
 * banner container from the worker params. loadAfterInit must run first: it builds the banner
 * view, routes show, click and close events to the shared ad listener, and queues the real load
 * through runLoadTask. A successful load notifies the listener. A failed load records the error
 * text as a stat and hands over to the next source through loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerView;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

public class BannerAdLoader2 extends BaseCsjMediationLoader {

    /**
     * Created only in loadAfterInit, so doShow and every callback depend on that call having run
     * first.
     */
    private TTBannerView bannerView;

    public BannerAdLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sourceName) {
        super(context, adSource, positionConfigItem, adListener, params, sourceName);
    }

    @Override
    public void destroy() {
        // Parent teardown runs first, and the banner is destroyed only if loadAfterInit created
        // it.
        super.destroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Neither bannerView nor the container is null-checked here, so both must already exist.
        params.getBannerContainer().addView(bannerView.getBannerView());
    }

    @Override
    public void loadAfterInit() {
        bannerView = new TTBannerView(context, positionId);
        //设置轮播的时间间隔
        bannerView.setRefreshTime(9999);
        //允许显示关闭按钮
        bannerView.setAllowShowCloseBtn(true);
        //设置广告的交互监听回调
        bannerView.setTTAdBannerListener(new TTAdBannerListener() {
            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // The serving network's platform id and placement id are read when the ad shows,
                // then stored on the loader.
                setAdNetworkInfo(bannerView.getAdNetworkPlatformId(), bannerView.getAdNetworkRitId());
                // adListener may be null, and every forwarding callback guards against that.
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

            // Opened and left-application events are only logged, never forwarded to the listener.
            @Override
            public void onAdOpened() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onAdLeftApplication() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onAdClosed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        // The listener is attached above before the load is queued, so the loaded banner reports
        // to it.
        runLoadTask(() -> loadBannerAd());

    }

    /**
     * The request asks for deep-link support, banner size 6 and a 300x150 image, and loads into
     * the existing bannerView.
     */
    private void loadBannerAd() {
        // 构造广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                //是否支持Deeplink
                .setSupportDeepLink(true)
                //设置banner尺寸
                .setBannerSize(6)
                //这里指定望获取的广告尺寸
                .setImageAdSize(300, 150)
                .build();

        //加载广告
        bannerView.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdLoaded() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                // Joins the mediation code and message with the third-party SDK code and message,
                // and uses the result for both the log and the failure stat.
                String errMsg = adError.code + StringDecoder.decode("") + adError.message + StringDecoder.decode("") + adError.thirdSdkErrorCode + StringDecoder.decode("") + adError.thirdSdkErrorMessage;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + errMsg);
                loadFailStat(errMsg);
                // Once the failure is recorded, control passes to the next ad source.
                loadNext();
            }
        });
    }
}
