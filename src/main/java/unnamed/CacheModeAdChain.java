package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/** A waterfall layer of a preloading worker: the ad it loads goes into the position's cache pool. */
public class CacheModeAdChain extends AbstractAdChain {
    public CacheModeAdChain(AdChainConfig config) {
        super(config);
    }

    @Override
    public void onLoaderSucceed(AdLoader loader) {
        super.onLoaderSucceed(loader);
        AdLoader loaded = getSucceedLoader();
        if (loaded != null && !loaded.isCache()) {
            AdLoaderManager.getInstance().addToCache(positionId, loaded.toCache());
        }
    }

    @Override
    public void showAd(Activity activity, int source) {
    }
}
