/*
 * Loads a feed ad through the SDK's TTAdNative loader and keeps only the first ad. It wraps that
 * ad in CsjNativeAd and applies its price before telling the listener. On error or an empty list
 * it moves on with loadNext. getAdvertisersInformation reads a private field declared on the ad's
 * superclass and calls a no-argument method on its value to get a JSONObject, so it needs a loaded
 * ad and must run before destroy clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class NativeFeedAdWorker extends SlotAdLoader {

    private TTFeedAd feedAd;

    public NativeFeedAdWorker(Context activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(activity, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable{
        Class privateAdClass;
        Field privateAdField;
        Object adInfo;
        Method adInfoMethod;
        // feedAd is null before a successful load or after destroy, which ends in a
        // NullPointerException for the caller.
        Class adClass =  feedAd.getClass();
        privateAdClass = adClass.getSuperclass();
        // getDeclaredField searches only this direct superclass, not classes higher up; a missing
        // field throws NoSuchFieldException.
        privateAdField = privateAdClass.getDeclaredField(StringDecoder.decode(""));
        privateAdField.setAccessible(true);
        adInfo = privateAdField.get(feedAd);
        // The method is looked up only on the runtime class of the field's value, with no
        // parameters.
        adInfoMethod = adInfo.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) adInfoMethod.invoke(adInfo);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run before any load or more than once.
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }


    @Override
    public void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    public void loadAfterInit() {
        TTAdNative adNativeLoader = createAdNative2();
        AdSlot adSlot = buildAdSlot(true);
        adNativeLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // Falls back to the next source first, then records the failure as code joined
                // with message.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                // Any ads after the first are ignored.
                feedAd = ads.get(0);
                nativeAdData = new CsjNativeAd(feedAd, adListener, NativeFeedAdWorker.this);

                applyEcpmPrice(ads.get(0).getMediaExtraInfo());

                if (adListener != null){
                    adListener.onAdLoaded();
                }
            }


        });
    }
}
