/*
 * Loads one template ad for the position id, renders it, and adds its view to the banner container
 * on show. loadAfterInit sizes the request to the container's inner width in dp and stores the
 * first returned ad in expressAd. It then applies its eCPM from the media extras, attaches
 * download and interaction listeners, and calls render. The listener hears of a load only once
 * rendering succeeds. Load and render failures record a stat and move on through loadNext, while
 * destroy releases the ad and clears the field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdLoader extends SlotAdLoader {

    /**
     * Set from the first loaded ad and nulled by destroy.
     */
    private TTNativeExpressAd expressAd;

    public NativeExpressAdLoader(Context context, AdSource sourceRoot, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adId) {
        super(context, sourceRoot, positionConfigItem, adListener, adWorkerParams, adId);
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable{
        // Reads a private field of the ad by a decoded name, then calls a no-argument method on
        // its value and expects a JSONObject back. Any reflection or cast failure propagates as a
        // Throwable.
        Field field = expressAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object fieldValue = field.get(expressAd);
        Method method = fieldValue.getClass().getDeclaredMethod(StringDecoder.decode(""));
        Object result = method.invoke(fieldValue);
        return (JSONObject) result;
    }

    @Override
    public void loadAfterInit() {
        //给个默认值
        int adWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup adContainer = params.getBannerContainer();
            // Inner width in pixels is the width minus left and right padding. For example, 1080
            // px with 30 px of padding on each side gives 1020 px before conversion to dp.
            adWidth = adContainer.getWidth() - adContainer.getPaddingLeft() - adContainer.getPaddingRight();
            // A non-positive width, as when the container has not been laid out yet, falls back to
            // the 320 dp default.
            adWidth = adWidth > 0 ? PxUtils.px2dip(adWidth) : 320;
        }

        // Requests a single ad whose express view width is the dp value computed above, with
        // height passed as 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();

        TTAdNative ttAdNative = createAdNative2();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The failure is recorded as the code followed by the message, and then the next
                // source is tried.
                loadFailStat(code + StringDecoder.decode("") + message);
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result goes straight to loadNext without recording a failure
                // stat.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // Only the first ad is used, matching the requested count of 1.
                expressAd = ads.get(0);
                // The price is applied from the ad's media extra info before any listener is
                // attached.
                applyEcpmPrice(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new DownloadListener4(NativeExpressAdLoader.this));


                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure after a successful fetch still counts as a load failure
                        // and falls through to the next source.
                        loadFailStat(code + StringDecoder.decode("") + msg);
                        LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + msg);
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            // onAdLoaded fires only here, after rendering, so the view is ready to
                            // be added when shown.
                            adListener.onAdLoaded();
                        }
                    }
                });
                // Rendering is what triggers onRenderSuccess or onRenderFail above.
                expressAd.render();
            }
        });

    }

    @Override
    public void doShow(Activity activity) {
        // A null activity aborts the show before the dislike callback or the view is attached.
        if (activity == null) {
            LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
            return;
        }
        // Picking a dislike reason removes the ad view from its parent and reports a close, while
        // cancelling or showing the dialog does nothing.
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String reason, boolean enforce) {
                if (expressAd != null) {
                    ViewUtils.removeParent(expressAd.getExpressAdView());
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });

        // The view is added only when it has no parent yet and a container exists, so repeated
        // shows don't add it twice.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null && params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(expressAd.getExpressAdView());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            // Nulling the field after destroy makes a second destroy call skip the ad.
            expressAd = null;
        }
    }
}
