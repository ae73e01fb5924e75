/*
 * Picks a concrete AdLoader for an ad source and a position's ad type, or returns null when no
 * pairing applies. The source type string is matched first by its hash and then by equals, which
 * sets one branch index. The ad type then chooses among eight loader classes, and each is built
 * from the same six arguments.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader2;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader3;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader5;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader8;

public class AdLoaderFactory4 {

    public AdLoaderFactory4() {
    }

    /**
     * A null source counts as an empty type and a null position item as ad type -1, so either ends
     * in the null return.
     */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String logTag) {
        String sourceType = source != null ? source.getSourceType() : "";
        int adStyle = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        byte sourceIndex = -1;
        // The hash case only filters; the equals check keeps a string with the same hash from
        // being chosen, and any other type leaves sourceIndex at -1.
        switch(sourceType.hashCode()) {
        case 93498907:
            if (sourceType.equals(StringDecoder.decode(""))) {
                sourceIndex = 0;
            }
            break;
        }

        switch(sourceIndex) {
        case 0:
            // Example: a matching source with ad type 6 returns a RewardVideoAdapter2, while types
            // outside 2 to 9 leave this inner switch without a result.
            switch(adStyle) {
            case 2:
                return new TemplateAdLoader2(context, source, positionConfigItem, adListener, adWorkerParams, logTag);
            case 3:
                return new BaiduLoader3(context, source, positionConfigItem, adListener, adWorkerParams, logTag);
            case 4:
                return new BaiduLoader8(context, source, positionConfigItem, adListener, adWorkerParams, logTag);
            case 5:
                return new BaiduLoader5(context, source, positionConfigItem, adListener, adWorkerParams, logTag);
            case 6:
                return new RewardVideoAdapter2(context, source, positionConfigItem, adListener, adWorkerParams, logTag);
            case 7:
                return new BannerAdLoader(context, source, positionConfigItem, adListener, adWorkerParams, logTag);
            case 8:
                return new BaiduLoader2(context, source, positionConfigItem, adListener, adWorkerParams, logTag);
            case 9:
                return new NativeAdLoader2(context, source, positionConfigItem, adListener, adWorkerParams, logTag);
            default:
            }
        // The inner switch has no break after it, so unmapped ad types fall through to here and
        // share the null result with unmatched sources.
        default:
            return null;
        }
    }
}
