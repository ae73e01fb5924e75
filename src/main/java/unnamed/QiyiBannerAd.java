/*
 * Adapts a QySdk banner to the BaseAd lifecycle. loadAfterInit asks the QySdk ad client for a
 * full-style banner, and the client reports back through onBannerAdLoad or onError, which store
 * the banner and its view or report a failure. doShow then attaches the stored view to the banner
 * container from params and forwards the banner's interaction events to adListener on the UI
 * thread; a close detaches the view again. destroy releases the banner before the base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyBannerStyle;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 爱奇艺 banner 广告
 */
public final class QiyiBannerAd extends BaseAd implements IQYNative.BannerAdListener {
    /**
     * Set by onBannerAdLoad; null before a successful load and after destroy.
     */
    private IQyBanner banner;

    /**
     * The banner's view, attached to the container by doShow and detached by onAdClose.
     */
    private View bannerView;

    public QiyiBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String posId) {
        super(context, adSource, positionConfigItem, adListener, params, posId);
    }

    @Override
    public void loadAfterInit() {
        QyAdSlot qyBannerAdSlot = QyAdSlot.newQyBannerAdSlot()
                .codeId(positionId)
                .bannerStyle(QyBannerStyle.QYBANNER_FULL)
                .supportNegativeFeedback(true)//是否支持用户负反馈
                .build();
        QyClient qyClient = QySdk.getAdClient();
        // With no client no request is made, so neither onBannerAdLoad nor onError runs and
        // adListener hears nothing.
        if (qyClient != null) {
            IQYNative client = qyClient.createAdNative(context);
            client.loadBannerAd(qyBannerAdSlot, this);
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Acts only on a loaded view with no parent and an existing container, so a second call
        // while attached does nothing; adding a view that already has a parent would make the
        // platform throw.
        if (bannerView != null && bannerView.getParent() == null && params != null && params.getBannerContainer() != null) {
            banner.setBannerInteractionListener(new IQyBanner.IAdInteractionListener() {
                @Override
                public void onAdStart() {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                }

                @Override
                public void onAdClick() {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                    // Each adListener call is posted through ThreadUtils2.runInUiThread rather
                    // than made inside the banner callback itself.
                    ThreadUtils2.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }
                    });
                }

                @Override
                public void onAdStop() {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                }

                @Override
                public void onAdComplete() {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                    ThreadUtils2.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                // Completion is reported to adListener as a close, like onAdClose
                                // but without detaching the view.
                                adListener.onAdClosed();
                            }
                        }
                    });
                }

                @Override
                public void onAdPlayError() {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                    ThreadUtils2.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // IAdListener2 is checked first so it receives an ErrorInfo with code
                            // -1; a null listener matches neither instanceof and is skipped.
                            if (adListener instanceof IAdListener2) {
                                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, getErrorMessage(-1, null)));
                            } else if (adListener instanceof IAdListener) {
                                ((IAdListener) adListener).onAdShowFailed();
                            }
                        }
                    });
                }

                @Override
                public void onAdShow() {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                    ThreadUtils2.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }
                    });
                }

                @Override
                public void onAdClose() {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                    ThreadUtils2.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                            ViewGroup container = null;
                            if (params != null) {
                                container = params.getBannerContainer();
                            }
                            // Detaching empties bannerView's parent, which lets a later doShow
                            // pass its guard and attach it again.
                            if (container != null && bannerView != null && bannerView.getParent() != null) {
                                container.removeView(bannerView);
                            }
                        }
                    });
                }

                @Override
                public void onRenderSuccess() {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                }
            });

            // The interaction listener is set above, before the view joins the container.
            params.getBannerContainer().addView(bannerView);
        }
    }

    @Override
    public void destroy() {
        if (banner != null) {
            // Nulling banner makes isVideo return false afterwards; bannerView is left as is.
            banner.destroy();
            banner = null;
        }
        super.destroy();
    }

    @Override
    public boolean isVideo() {
        if (banner != null) {
            String renderType = banner.getRenderType();
            // True only for a loaded banner whose render type equals the decoded constant,
            // ignoring case; a null render type gives false.
            if (StringDecoder.decode("").equalsIgnoreCase(renderType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public void onBannerAdLoad(IQyBanner iQyBanner) {
        // A null banner or view counts as a load failure with code -1 and nothing is stored.
        if (iQyBanner == null || iQyBanner.getBannerView() == null) {
            onError(-1);
            return;
        }
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
        banner = iQyBanner;
        bannerView = banner.getBannerView();

        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void onError(int i) {
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + i);
        // Forwards the SDK's code with no message to BaseAd's failure handling.
        onLoadFailed(i, null);
    }
}
