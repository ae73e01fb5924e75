package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of a position's loader chain: a group of loaders (linked from {@link #firstLoader}) that hears their load
 * results, keeps which succeeded and which failed, and elects the one to show.
 */
public abstract class AdChainNode implements AdLoader.LoadResultListener {
    /** How long a group waits for its loaders when the config names no wait. */
    static final long DEFAULT_WAIT_MILLIS = 10_000L;

    protected final AdChainConfig config;
    protected String logTag = "AdChain";
    protected String logPrefix = "";
    protected boolean debugLog = SceneAdSdk.isDebug();
    protected final String positionId;
    protected final String productId = SceneAdSdk.getPrdid();
    protected final AdWorker adWorker;
    protected final IAdListener adListener;
    protected final SceneAdRequest adRequest;
    protected final AdWorkerParams workerParams;
    protected final String requestUnitId;
    protected final List<AdLoader> loaders = new ArrayList<>();
    protected AdLoader firstLoader;
    protected long timeoutMillis = DEFAULT_WAIT_MILLIS;
    private final List<AdLoader> succeeded = new ArrayList<>();
    private final List<AdLoader> failed = new ArrayList<>();
    protected AdLoader candidate;
    protected boolean finished;
    private boolean destroyed;

    public AdChainNode(AdChainConfig config) {
        this.config = config;
        positionId = config.getAdPositionId();
        adWorker = config.getTargetWorker();
        adListener = config.getAdListener();
        adRequest = adWorker != null ? adWorker.getRequest() : null;
        workerParams = config.getAdWorkerParams();
        requestUnitId = config.getSessionId() + "/" + config.getLayerIndex();
    }

    public abstract void showAd(Activity activity, int source);

    public void addAdLoader(AdLoader loader) {
        loader.setIndex(loaders.size());
        loader.setLoadResultListener(this);
        loader.setParentAdLoaderStratifyGroup(this);
        if (firstLoader == null) {
            firstLoader = loader;
        } else {
            loaders.get(loaders.size() - 1).setNextLoader(loader);
        }
        loaders.add(loader);
    }

    public void setStratifyWaitTime(int waitMillis) {
        timeoutMillis = waitMillis > 0 ? waitMillis : DEFAULT_WAIT_MILLIS;
    }

    public long getStratifyBestWaiting() {
        return timeoutMillis;
    }

    /** Starts every loader of the node. */
    public void startLoad() {
        for (AdLoader loader : new ArrayList<>(loaders)) {
            loader.load();
        }
    }

    @Override
    public void onLoaderSucceed(AdLoader loader) {
        recordSucceed(loader);
    }

    @Override
    public void onLoaderFailed(AdLoader loader) {
        recordFailed(loader);
    }

    public void recordSucceed(AdLoader loader) {
        if (!succeeded.contains(loader)) {
            succeeded.add(loader);
        }
    }

    public void recordFailed(AdLoader loader) {
        if (!failed.contains(loader)) {
            failed.add(loader);
        }
    }

    public boolean isAllLoaded() {
        return succeeded.size() + failed.size() >= loaders.size();
    }

    public boolean isAllFailed() {
        return failed.size() >= loaders.size();
    }

    public boolean hasSucceedLoader() {
        return !succeeded.isEmpty();
    }

    /** Notes the best loader so far. */
    public void updateCandidate(AdLoader loader, boolean force) {
        if (force || candidate == null || loader.getEcpm() > candidate.getEcpm()) {
            candidate = loader;
        }
    }

    /** Makes the loader the node's result: the one its first loader hands out. */
    public void applyResultLoader(AdLoader loader) {
        if (firstLoader == null) {
            firstLoader = loader;
        } else {
            firstLoader.setSucceedLoader(loader);
        }
    }

    public AdLoader getBestLoader() {
        return candidate;
    }

    /** The node is done loading (failed: none of its loaders has an ad). */
    public void finishLoad(boolean failed) {
        finished = true;
    }

    public void resetBidResult() {
    }

    public void reportRequest() {
    }

    public RequestStatistics getRequestStatistics() {
        return RequestStatistics.INSTANCE;
    }

    public boolean isDestroyed() {
        return destroyed || (adWorker != null && adWorker.isDestroy());
    }

    /** Ends the node: its loaders are destroyed, but not one waiting in the cache pool. */
    public void release() {
        destroyed = true;
        for (AdLoader loader : loaders) {
            if (!loader.isCache() || loader.isHasTransferShow()) {
                loader.destroy();
            }
        }
    }

    /** Counts the requests made to each unit (a group of one load) and reports each unit once when it is done. */
    public static final class RequestStatistics {
        static final RequestStatistics INSTANCE = new RequestStatistics();
        private final Map<String, Integer> requests = new HashMap<>();

        public synchronized void addUnitRequestNum(String unitId) {
            Integer n = requests.get(unitId);
            requests.put(unitId, n == null ? 1 : n + 1);
        }

        public synchronized void uploadAdUnitRequestEvent(String unitId) {
            Integer n = requests.remove(unitId);
            if (n != null) {
                LogUtils.logi("AdChain", unitId + " requests " + n);
            }
        }
    }
}
