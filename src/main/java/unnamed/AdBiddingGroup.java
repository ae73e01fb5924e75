package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

import java.util.List;

/** A bid group whose ads go into the position's cache pool rather than being shown. */
public abstract class AdBiddingGroup extends AdChainController {
    /** The worker's fill modes. */
    protected final AdWorker strategyConfig;
    protected final String sourceType;
    protected final String groupType;

    public AdBiddingGroup(AdRequestParams params) {
        super(params);
        strategyConfig = params.getTargetWorker();
        sourceType = String.valueOf(params.getAdPositionType());
        groupType = getClass().getSimpleName();
    }

    /** Puts a loaded ad into the position's cache pool. */
    public void fillCache(AdLoader loader) {
        if (!loader.isCache()) {
            AdLoaderManager.getInstance().addToCache(positionId, loader.toCache());
        }
    }

    /** The bid is over: every loaded ad of the group goes into the pool. */
    public void notifyLoaded(List<AdLoader> loaders, AdLoader best) {
        for (AdLoader loader : loaders) {
            if (loader.loadSucceed) {
                fillCache(loader);
            }
        }
    }

    public void discardLoader(AdLoader loader) {
        loaders.remove(loader);
        loader.destroy();
    }
}
