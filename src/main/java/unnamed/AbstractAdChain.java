package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * A waterfall layer: its loaders load together and the first of them in priority order that has an ad is the
 * layer's; when none has, the next layer loads. A bid group set before the layers (the prefix strategy) is
 * bound to the layer that ends the waterfall: it compares its bids with the layer's ad, tells the listener, and
 * shows the winner.
 */
public abstract class AbstractAdChain extends AdLoaderStratifyGroup {
    protected AdChainController prefixStrategy;
    /** The bid group that shows for this layer, once bound. */
    protected AdChainNode parentController;
    protected AbstractAdChain nextNode;
    protected boolean loadSucceeded;

    public AbstractAdChain(AdChainConfig config) {
        super(config);
    }

    public void setPrefixStrategy(AdChainController prefixStrategy) {
        this.prefixStrategy = prefixStrategy;
    }

    public void setNextChain(AbstractAdChain next) {
        nextNode = next;
    }

    @Override
    public void startLoad() {
        if (prefixStrategy != null) {
            prefixStrategy.startLoad();
        }
        if (loaders.isEmpty()) {
            onLayerDone(null);
            return;
        }
        super.startLoad();
    }

    @Override
    public void onLoaderSucceed(AdLoader loader) {
        recordSucceed(loader);
        checkLayer();
    }

    @Override
    public void onLoaderFailed(AdLoader loader) {
        recordFailed(loader);
        checkLayer();
    }

    /** The first loader in order with an ad ends the layer, once every loader before it has failed. */
    private void checkLayer() {
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            if (!loader.mHasLoadResult) {
                return;
            }
            if (loader.loadSucceed) {
                onLayerDone(loader);
                return;
            }
        }
        onLayerDone(null);
    }

    private void onLayerDone(AdLoader loader) {
        if (finished || isDestroyed()) {
            return;
        }
        finished = true;
        loadSucceeded = loader != null;
        if (loader != null) {
            updateCandidate(loader, true);
        } else if (nextNode != null) {
            LogUtils.logi(logTag, logPrefix + "next layer", debugLog);
            nextNode.startLoad();
            return;
        }
        if (prefixStrategy != null) {
            parentController = prefixStrategy;
            prefixStrategy.bindParentGroup(this);
            if (prefixStrategy.timedOut && !prefixStrategy.isAllLoaded()) {
                // the bid group's wait ran out before this layer ended: it bids with what it has now
                prefixStrategy.dispatchBidResult();
            }
        } else if (adListener != null) {
            if (loader != null) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailed("no ad for position " + positionId);
            }
        }
    }

    /** The ad of this layer, or null. */
    public AdLoader getSucceedLoader() {
        return loadSucceeded && firstLoader != null ? firstLoader.getSucceedLoader() : null;
    }

    @Override
    public AdLoader getBestLoader() {
        return getSucceedLoader();
    }

    @Override
    public AdLoader getCurrentLoader() {
        if (parentController != null) {
            return parentController.getBestLoader();
        }
        AdLoader loader = getSucceedLoader();
        return loader != null || nextNode == null ? loader : nextNode.getCurrentLoader();
    }

    /** An ad of the position from the cache pool to show in place of a pooled one already shown. */
    public AdLoader findTransferCacheLoader(boolean highEcpmPool) {
        return obtainCacheLoader(highEcpmPool);
    }

    public void removeLoader(AdLoader loader) {
        discardLoader(loader);
    }

    public void switchToLoader(AdLoader loader) {
        firstLoader = loader;
        loadSucceeded = true;
    }

    /** What a show is made with besides the request and worker params: the worker's modes. */
    public Object buildShowParams() {
        return adRequestConfig;
    }

    @Override
    public void release() {
        super.release();
        if (prefixStrategy != null) {
            prefixStrategy.release();
        }
        if (nextNode != null) {
            nextNode.release();
        }
    }
}
