/*
 * Picks an ad loader for one ad source and position. It returns an AdWorkerLoader only when the
 * source type equals a decoded constant and the position's ad type is 1. In every other case it
 * returns null, so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class AdLoaderFactory3 {
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener adListener, AdWorkerParams adWorkerParams, String adWorkerType) {
        // A null source or position item becomes an empty type or -1 instead of failing, which
        // leads to the null return.
        String adSourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (adSourceType.equals(StringDecoder.decode("")) && adType == 1) {
            return new AdWorkerLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, adWorkerType);
        }
        return null;
    }
}
