/*
 * Shows the ad held by one node of a chain of AbstractAdChain handlers, deferring first to a
 * parent controller, then to this node's loaded loader, then to nextNode, and reporting
 * onAdShowFailed to adListener when the chain runs out. A cached or pool loader that has already
 * passed its show on is swapped for another cached loader from findTransferCacheLoader, and the
 * show is retried recursively.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 广告显示处理链
 */
public class AdShowHandler extends AbstractAdChain{

    public AdShowHandler(AdChainConfig config) {
        super(config);
        // Prefix for every log line of this node, made of the position ID, layer index and product
        // ID between decoded separators.
        logPrefix = StringDecoder.decode("") + positionId + StringDecoder.decode("") + config.getLayerIndex() + StringDecoder.decode("") + productId + StringDecoder.decode("");
    }

    @Override
    public void showAd(Activity activity,int source) {
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""));
        // A parent controller takes over the whole show, so this node does nothing else.
        if (parentController != null) {
            parentController.showAd(activity, source);
            return;
        }
        AdLoader loader = getSucceedLoader();
        if (loader != null) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""));


            // Only loaders serving cached, virtual-position or high-eCPM pool results are checked
            // for an earlier transferred show.
            if (loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache()) {
                if (loader.isHasTransferShow()) {
                    LogUtils.logi(logTag,logPrefix + StringDecoder.decode("") + loader.getPositionId());
                    // 该缓存loader已转让过展示，换用另一个缓存loader重新展示
                    AdLoader willDestroyCacheLoader = findTransferCacheLoader(loader.isHighEcpmPoolCache());
                    if (willDestroyCacheLoader != null) {
                        LogUtils.logi(logTag,logPrefix + StringDecoder.decode("") + willDestroyCacheLoader.getPositionId());
                        removeLoader(loader);
                        switchToLoader(willDestroyCacheLoader);
                        // Retries the whole method with the replacement loader switched in.
                        showAd(activity, source);
                    } else {
                        LogUtils.logi(logTag,logPrefix + StringDecoder.decode(""));
                        // Clearing loadSucceeded marks this node as no longer holding a showable
                        // ad.
                        loadSucceeded = false;
                        loader.showFailStat(StringDecoder.decode(""));
                        // Copied to a local so the null check and the call use the same listener.
                        IAdListener listener = adListener;
                        if (listener != null) {
                            listener.onAdShowFailed();
                        }

                    }
                    return;
                }

            }

            loader.toEntity(adRequest, buildShowParams(), workerParams, adListener).show(activity, source);
        } else {
            if (nextNode != null) {
                LogUtils.logi(logTag,logPrefix + StringDecoder.decode(""));
                nextNode.showAd(activity, source);
            } else {
                LogUtils.logi(logTag,logPrefix + StringDecoder.decode(""));
                loadSucceeded = false;

                IAdListener listener = adListener;
                if (listener != null) {
                    listener.onAdShowFailed();
                }

            }
        }
    }

}
