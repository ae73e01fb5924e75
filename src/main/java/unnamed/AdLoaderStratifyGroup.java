package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * A layer of a position's chain, the node a worker shows from: its head loader, the pool it may take a cached
 * ad from, and what a show is made with.
 */
public abstract class AdLoaderStratifyGroup extends AdChainNode {
    protected final String groupLabel = getClass().getSimpleName();
    protected final String groupId;
    protected final AdWorker adRequestConfig;
    protected final boolean logFlag = debugLog;
    protected final SceneAdRequest entityParams;
    protected final AdWorkerParams entityExtras;
    /** The position's key in the cache pool. */
    protected final String cacheKey;
    protected AdLoader headLoader;

    public AdLoaderStratifyGroup(AdChainConfig config) {
        super(config);
        groupId = config.getSessionId();
        adRequestConfig = adWorker;
        entityParams = adRequest;
        entityExtras = workerParams;
        cacheKey = positionId;
    }

    public AdWorker getAdRequestConfig() {
        return adRequestConfig;
    }

    /** The loader a show would show now, or null. */
    public abstract AdLoader getCurrentLoader();

    /** The layer is given a loader that is already loaded (from the cache pool). */
    public void attachLoader(AdLoader loader) {
        headLoader = loader;
        firstLoader = loader;
        loaders.add(loader);
    }

    public void onCacheLoaded(AdLoader loader) {
        onLoaderSucceed(loader);
    }

    public void onPreloadSucceeded(AdLoader loader) {
        onLoaderSucceed(loader);
    }

    public void onRetry() {
        startLoad();
    }

    public void onCleared() {
    }

    public void onAdClosed() {
    }

    public void load(AdLoader loader) {
        loader.load();
    }

    /** Another ad of the position from the cache pool, or null. */
    public AdLoader obtainCacheLoader(boolean highEcpmPool) {
        return AdLoaderManager.getInstance().pollLoader(cacheKey);
    }

    public void useLoader(AdLoader loader) {
        headLoader = loader;
        firstLoader = loader;
    }

    public void discardLoader(AdLoader loader) {
        loaders.remove(loader);
        if (loader != null) {
            loader.destroy();
        }
    }
}
