/*
 * Loads one full-screen express draw-feed ad through TTAdNative and forwards its events to the
 * shared ad listener. loadAfterInit sizes the slot from the screen and requests the ad. An error,
 * an empty result or a render failure moves on with loadNext. A successful load keeps the first ad
 * in expressAd, wires click, show and download listeners, then starts rendering, and only a render
 * success reports onAdLoaded. doShow later puts the rendered view into the banner container, and
 * destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ExpressDrawFeedLoader extends SlotAdLoader {
    /**
     * Set only by a successful load callback and cleared by destroy. getAdvertisersInformation and
     * doShow expect it to hold a loaded ad.
     */
    public TTNativeExpressAd expressAd;

    public ExpressDrawFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);

    }

    @Override
    public void loadAfterInit() {
        // Screen size in pixels; it is converted with px2dip below before being passed as the
        // accepted express view size.
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.px2dip(screenWidth), PxUtils.px2dip(screenHeight))
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();

        // The result arrives in one of the two callbacks below; either way the loader ends up
        // reporting, rendering or moving to the next source.
        createAdNative2().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // The failure is recorded before loadNext hands control to the next source.
                loadFailStat(code + StringDecoder.decode("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as no fill: it moves to the next source without
                // recording a failure stat.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    return;
                }

                // Only the first ad is kept, matching setAdCount(1) in the slot.
                expressAd = ads.get(0);

                // Price data is read from the ad's media extra info as soon as it arrives, before
                // rendering.
                applyEcpmPrice(expressAd.getMediaExtraInfo());

                expressAd.setCanInterruptVideoPlay(true);

                expressAd.setDownloadListener(new DownloadListener4(ExpressDrawFeedLoader.this));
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
                        LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + msg);
                        loadNext();
                        loadFailStat(code + StringDecoder.decode("") + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Load success is reported only once rendering succeeds, so an ad whose
                        // render fails never reports onAdLoaded.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });

                // Rendering starts only after the interaction listener is set, so the render
                // callbacks above are in place when it finishes.
                expressAd.render();

            }
        });

    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a declared field two superclasses up from the ad's runtime class, then calls a
        // no-argument declared method on that field's value and casts the result to JSONObject. A
        // missing field or method throws, and the throws clause passes that to the caller.
        Field field = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object obj = field.get(expressAd);
        Method method3 = obj.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) method3.invoke(obj);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run safely before any load or more than once.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public void doShow(Activity activity) {
        // The view is added only when it has no parent yet, so a repeated doShow does not add it
        // twice; ViewGroup.addView throws for a child that already has a parent.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null && params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(expressAd.getExpressAdView());
        }
    }

}
