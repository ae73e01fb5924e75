/*
 * Picks an AdLoader implementation for one ad source and one position config. The ad type is
 * checked only when the source type equals a decoded constant, and every other case returns null.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 创建广告加载器工厂
 */
public class AdLoaderFactory2 {
    /**
     * 创建广告加载器
     */
    public static AdLoader createLoader(Context activity, AdSource source, PositionConfigBean.PositionConfigItem configItem, IAdListener listener, AdWorkerParams params, String extraParam) {
        // A null source gives an empty type string and a null config gives -1; since -1 matches no
        // ad type branch, a null config always yields null.
        final String adSource = source != null ? source.getSourceType() : "";
        final int adType = configItem != null ? configItem.getAdType() : -1;
        if (adSource.equals(StringDecoder.decode(""))) {
            // Ad types map as follows: 8 to NativeAdLoader, 1 to NativeAdWorker, 2 to
            // InterstitialAdLoader, 3 to RewardAdLoader and 4 to FullScreenAdLoader. Any other
            // value, such as 5, falls through to null.
            if (adType == 8) {
                return new NativeAdLoader(activity, source, configItem, listener, params, extraParam);
            } else if (adType == 1) {
                return new NativeAdWorker(activity, source, configItem, listener, params, extraParam);
            } else if (adType == 2) {
                return new InterstitialAdLoader(activity, source, configItem, listener, params, extraParam);
            } else if (adType == 3) {
                return new RewardAdLoader(activity, source, configItem, listener, params, extraParam);
            } else if (adType == 4) {
                return new FullScreenAdLoader(activity, source, configItem, listener, params, extraParam);
            }
        }
        // Callers must handle null, which comes back for an unmatched source type or ad type.
        return null;
    }
}
