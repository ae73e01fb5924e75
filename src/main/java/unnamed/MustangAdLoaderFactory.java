package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.mustangcore.MustangSource;
import com.obraren.sceneadsdk.mustangcore.adloaders.MustangAdLoader;
import com.obraren.sceneadsdk.mustangcore.adloaders.MustangInterstitialLoader;

/** The Mustang loaders: feed, splash and banner ads in the worker's container, interstitial and full-screen ads over the activity. */
public class MustangAdLoaderFactory {
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String positionId) {
        if (!(source instanceof MustangSource)) {
            // the network keys are hidden: another network's source can stand under the same key; take the Mustang one
            source = null;
            for (AdSource s : AdComponentLoaderFactory.getAdSources()) {
                if (s instanceof MustangSource) {
                    source = s;
                }
            }
        }
        if (source == null || item == null) {
            return null;
        }
        switch (item.getAdType()) {
            case 1:
            case 5:
            case 7:
                return new MustangAdLoader(context, source, item, listener, params, positionId);
            case 2:
            case 4:
                return new MustangInterstitialLoader(context, source, item, listener, params, positionId);
            default:
                return null;
        }
    }
}
