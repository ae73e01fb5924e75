/*
 * Feed-type ad worker that loads a native large-banner ad through UMUnionSdk. On success it wraps
 * the ad in an AdLoadedWrapper stored in nativeAdData and tells the listener the ad has loaded. A
 * null ad or a failure moves on to the next source and records a failure statistic. Showing is
 * done by rendering the native view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.umeng.message.api.UPushAdApi;
import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class NativeAdWorker extends AdWorkerBase{
    public NativeAdWorker(Context context, AdSource linkedAdSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String logTag) {
        super(context, linkedAdSource, positionConfigItem, adListener, adWorkerParams, logTag);
    }

    @Override
    public void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAfterInit() {
        UMUnionSdk.loadNativeLargeBannerAd(new UPushAdApi.AdLoadListener<UMNativeAD>() {
            @Override
            public void onSuccess(UPushAdApi.AdType adType, UMNativeAD umNativeAD) {
                // A success callback with no ad is handled like a failure: the next source is
                // tried and a failure is recorded.
                if (umNativeAD == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                // The wrapper receives the same listener, and nativeAdData is set before
                // onAdLoaded fires, so the listener sees the loaded data.
                nativeAdData = new AdLoadedWrapper(umNativeAD,adListener);
                LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFailure(UPushAdApi.AdType adType, String s) {
                // The next source is requested first, then the failure is recorded with the
                // platform's message.
                loadNext();
                loadFailStat(s);
            }
        });
    }
}
