/*
 * Picks the concrete AdLoader for one ad position from two inputs: the ad source's type string and
 * the config item's numeric ad type. Only one source type is recognised. Within it, sixteen
 * ad-type values each map to their own AdLoaderType class, built with the same six arguments
 * passed straight through. Any other source type or ad type yields null, so callers must handle a
 * null loader.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 广告加载器工厂
 *
 */
public class AdLoaderFactory {

    public static AdLoader createAdLoader(Context context,
                                          AdSource source,
                                          PositionConfigBean.PositionConfigItem item,
                                          IAdListener listener,
                                          AdWorkerParams params,
                                          String scenceId) {
        // A null source becomes an empty type string, so the comparison below fails instead of
        // throwing. A null item becomes -1, which matches no case in the switch.
        String sourceType = source != null ? source.getSourceType() : "";
        int adType = item != null ? item.getAdType() : -1;
        // sourceType is never null at this point, so calling equals on it cannot throw; only an
        // exact match with the decoded constant enters the switch.
        if (sourceType.equals(StringDecoder.decode("bmB+"))) {
                switch (adType) {
                    case 1:
                        return new AdLoaderType1(context, source, item, listener, params, scenceId);
                    case 2:
                        return new AdLoaderType2(context, source, item, listener, params, scenceId);
                    case 4:
                        return new AdLoaderType4(context, source, item, listener, params, scenceId);
                    case 5:
                        return new AdLoaderType5(context, source, item, listener, params, scenceId);
                    case 6:
                        return new AdLoaderType6(context, source, item, listener, params, scenceId);
                    case 7:
                        return new AdLoaderType7(context, source, item, listener, params, scenceId);
                    case 8:
                        return new AdLoaderType8(context, source, item, listener, params, scenceId);
                    case 12:
                        return new AdLoaderType12(context, source, item, listener, params, scenceId);
                    case 15:
                        return new AdLoaderType15(context, source, item, listener, params, scenceId);
                    case 16:
                        return new AdLoaderType16(context, source, item, listener, params, scenceId);
                    case 17:
                        return new AdLoaderType17(context, source, item, listener, params, scenceId);
                    case 20:
                        return new AdLoaderType20(context, source, item, listener, params, scenceId);
                    case 21:
                        return new AdLoaderType21(context, source, item, listener, params, scenceId);
                    case 23:
                        return new AdLoaderType23(context, source, item, listener, params, scenceId);
                    case 25:
                        return new AdLoaderType25(context, source, item, listener, params, scenceId);
                    case 26:
                        return new AdLoaderType26(context, source, item, listener, params, scenceId);
                    // Ad types with no case, e.g. 3 or 9, fall out of the switch and reach the
                    // null return.
                    default:
                }
        }

        // Reached for an unknown or null source, a null item, or an ad type that has no loader
        // class.
        return null;
    }
}
