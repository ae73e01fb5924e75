/*
 * Keeps per-key pools of cached ad loaders in a concurrent map of sorted sets, shared through one
 * instance. Loaders enter through putCache, which marks and wraps them and renumbers the pool's
 * impression order. They leave through obtainLoader, which drops expired or already-shown entries
 * and returns the first one left, counting a reference unless it is a peek. Most public methods
 * come in pairs: one puts a decoded prefix before the key, and the raw one uses the key as given.
 * The two kinds of pool therefore never share a set and must be read back with the matching
 * method.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class AdLoaderManager implements AdCachePool, AdCacheSource
{
    private static final String TAG = StringDecoder.decode("");
    public static final int MODE_ORDINARY = 0;
    public static final int MODE_PRIORITY = 1;

    /**
     * Maps each pool key to its loaders. Having no comparator, the skip-list set orders wrappers
     * by LoaderWrapper's natural ordering, so first() is the preferred loader and iteration gives
     * the impression order.
     */
    private final Map<String, ConcurrentSkipListSet<LoaderWrapper>> pools = new ConcurrentHashMap<>();

    /**
     * 移除无效的加载器
     * 投放过或无效的加载器
     */
    private void removeInvalid(ConcurrentSkipListSet<LoaderWrapper> loaders) {
        if (loaders == null) return;

        // Removing while iterating is allowed because the skip-list iterator is weakly consistent
        // and throws no ConcurrentModificationException. Both expired and already-shown loaders
        // are dropped.
        for (LoaderWrapper loader : loaders) {
            if (loader.isExpired()) {
                loaders.remove(loader);
                continue;
            }
            if (loader.loader.isHasTransferShow()) {
                loaders.remove(loader);
                continue;
            }
        }
    }

    /**
     * 给缓存池的广告分配顺序
     *
     * @param loaders 加载器缓存池
     * @param order   从order开始分配
     */
    private void assignOrder(ConcurrentSkipListSet<LoaderWrapper> loaders, int order) {
        if (loaders == null) return;

        // Numbers loaders in set order: with order 1 and three loaders they get 1, 2, 3, and with
        // 0 they get 0, 1, 2. Each call renumbers the whole pool.
        for (LoaderWrapper loader : loaders) {
            loader.loader.setImpressionOrder(order);
            order++;
        }
    }

    /* single instance */

    public static AdLoaderManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 清空指定的缓存池
     *
     * @param key 缓存池的键
     */
    private void dumpPool(String key) {
        if (key == null) return;
        // Both branches only log, choosing the message by whether the key starts with the decoded
        // prefix. The pool itself is handled below.
        if (key.startsWith(StringDecoder.decode(""))) {
            LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode(""));
        } else {
            LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode(""));
        }

        if (!pools.containsKey(key)) {
            return;
        }
        // The set is cleared in place rather than the key being removed, so the entry stays in the
        // map and later puts reuse it.
        ConcurrentSkipListSet<LoaderWrapper> set = pools.get(key);
        if (set != null) {
            // 清空全部
            set.clear();
            if (SceneAdSdk.isDebug()) {
                if (key.startsWith(StringDecoder.decode(""))) {
                    LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + set.toString());
                } else {
                    LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + set.toString());
                }
            }
        }
    }

    private AdLoader obtain(String key) {
        // Not a peek, so the returned loader's cache quote count is raised.
        return obtainLoader(key, false);
    }

    /**
     * Returns the head loader of the pool, or null when the key is unknown or nothing usable is
     * left. removeInvalid runs first so expired or shown loaders are discarded before first() is
     * read.
     */
    private AdLoader obtainLoader(String key, boolean isPeek) {
        if (!pools.containsKey(key)) {
            return null;
        }
        ConcurrentSkipListSet<LoaderWrapper> set = pools.get(key);
        if (set == null || set.isEmpty()) {
            return null;
        }
        removeInvalid(set);
        if (set.isEmpty()) {
            return null;
        }
        // Takes the head in the set's ordering.
        LoaderWrapper warp = set.first();
        AdLoader loader = warp.loader;
        // 查看是否失效
        if (warp.isExpired()) {
            if (SceneAdSdk.isDebug()) {
                if (key.startsWith(StringDecoder.decode(""))) {
                    LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getPositionId());
                } else {
                    LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getPositionId());
                }

            }
            // 失效直接移除 并重新搜索
            set.remove(warp);
            // Each pass removes one entry before searching again, so the recursion ends once a
            // usable loader is found or the pool is empty.
            return obtain(key);
        }

        // 广告第一次投放结束后，需要从缓存池中移除
        if (loader.isHasTransferShow()) {
            if (SceneAdSdk.isDebug()) {
                if (key.startsWith(StringDecoder.decode(""))) {
                    LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getPositionId());
                } else {
                    LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getPositionId());
                }

            }
            // 失效直接移除 并重新搜索
            set.remove(warp);
            return obtain(key);
        }

        if (SceneAdSdk.isDebug()) {
            if (key.startsWith(StringDecoder.decode(""))) {
                LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getPositionId());
            } else {
                LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getPositionId());
            }
        }

        if (SceneAdSdk.isDebug()) {
            if (key.startsWith(StringDecoder.decode(""))) {
                LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + set.toString());
            } else {
                LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + set.toString());
            }
        }

        // Only non-peek calls raise the reference count.
        if (!isPeek) {
            // 执行引用计数
            loader.addCacheQuoteCount();
        }
        // 执行统计操作
        loader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
        return loader;
    }

    /**
     * Reports whether the pool holds a usable loader. A null key gives false, and removeInvalid
     * prunes the pool as a side effect, so this check can shrink it.
     */
    private boolean hasCache(String key) {
        if (key == null) return false;
        boolean hasCache = false;
        if (pools.containsKey(key)) {
            ConcurrentSkipListSet<LoaderWrapper> set = pools.get(key);
            removeInvalid(set);
            if (set != null && !set.isEmpty()) {
                hasCache = true;
            }
        }
        return hasCache;
    }

    /**
     * @param key    缓存池的键
     * @param loader 存入时已经包装成 LoaderWrapper 的形式
     */
    private void putCache(String key, AdLoader loader) {
        if (loader == null) {
            return;
        }
        // Loaders that do not support caching are only logged and are not stored.
        if (!loader.isSupportCache()) {
            if (SceneAdSdk.isDebug()) {
                if (key.startsWith(StringDecoder.decode(""))) {
                    LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getPositionId());
                } else {
                    LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getPositionId());
                }
            }
            return;
        }
        AdWorker worker = loader.getTargetWorker();
        if (worker != null) {
            // Marks the loader by its worker's mode before toCache. The VAdPosId checks win over
            // high-eCPM pool mode when both hold, and no mark is set when there is no worker.
            if (worker.isFillVAdPosIdCacheMode() || worker.isLoadVAdPosIdHostRequest()) {
                loader.setVADPosIdRequest();
            } else if (worker.isFillHighEcpmPoolMode()) {
                loader.setHighEcpmPoolCache();
            }
        }
        // The copy returned by toCache is what gets wrapped and stored. The loader passed in is
        // still the one asked for getSucceedLoader below.
        AdLoader cachedLoader = loader.toCache();
        ConcurrentSkipListSet<LoaderWrapper> set;
        // A key that maps to null gets a fresh set here, and the put further down stores it.
        if (pools.containsKey(key)) {
            set = pools.get(key);
            if (set == null) {
                set = new ConcurrentSkipListSet<>();
            }
        } else {
            set = new ConcurrentSkipListSet<>();
            pools.put(key, set);
        }
        LoaderWrapper loaderWarp = LoaderWrapper.of(cachedLoader);
        // If the wrapper compares equal to one already present, add leaves the pool unchanged.
        set.add(loaderWarp);
        // 当前worker为普通模式且已有成功的加载器时，从1开始分配广告顺序
        boolean hasOrder = false;
        if (worker != null && worker.isNormalMode()) {
            if (loader.getSucceedLoader() != null) {
                hasOrder = true;
            }
        }
        // For example, a pool of two gets 1, 2 when a normal-mode worker already has a succeeded
        // loader, and 0, 1 otherwise.
        assignOrder(set, hasOrder ? 1 : 0);

        if (SceneAdSdk.isDebug()) {
            if (key.startsWith(StringDecoder.decode(""))) {
                LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + cachedLoader.getPositionId());
            } else {
                LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + cachedLoader.getPositionId());
            }
        }
        // Stores the set again so a fresh replacement for a null entry is registered. For a set
        // already in the map this puts back the same object.
        pools.put(key, set);

        if (SceneAdSdk.isDebug()) {
            if (key.startsWith(StringDecoder.decode(""))) {
                LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + set.toString());
            } else {
                LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + set.toString());
            }
        }
    }

    /**
     * Finds the stored entry by wrapping the loader again and relying on the set's comparison. The
     * removal message is logged even outside debug mode, while the pool dump appears only in debug
     * mode.
     */
    private void removeCache(String key, AdLoader loader) {
        if (key == null) return;
        if (pools.containsKey(key)) {
            ConcurrentSkipListSet<LoaderWrapper> set = pools.get(key);
            if (set.isEmpty()) {
                return;
            }
            if (set.remove(LoaderWrapper.of(loader))) {
                if (key.startsWith(StringDecoder.decode(""))) {
                    LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getPositionId());
                } else {
                    LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getPositionId());
                }
            }
            if (SceneAdSdk.isDebug()) {
                if (key.startsWith(StringDecoder.decode(""))) {
                    LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + set.toString());
                } else {
                    LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + set.toString());
                }
            }
        }
    }

    /* api */

    @Override
    public void addToCache(String key, AdLoader loader) {
        // To reach this pool, the same key must be given to pollLoader, peekLoaderPrefixed,
        // removeFromCache or hasCachePrefixed.
        key = StringDecoder.decode("") + key;
        putCache(key, loader);
    }

    @Override
    public void removeFromCache(String key, AdLoader loader) {
        key = StringDecoder.decode("") + key;
        removeCache(key, loader);
    }

    @Override
    public AdLoader pollLoader(String key) {
        key = StringDecoder.decode("") + key;
        return obtain(key);
    }

    @Override
    public AdLoader peekLoader(String key) {
        // Unlike pollLoader, this uses the key as given. Prefixed pools are peeked through
        // peekLoaderPrefixed.
        return obtainLoader(key, true);
    }

    @Override
    public AdLoader peekLoaderPrefixed(String key) {
        key = StringDecoder.decode("") + key;
        return obtainLoader(key, true);
    }

    @Override
    public boolean hasCacheRaw(String key) {
        return hasCache(key);
    }

    @Override
    public void dumpPoolPrefixed(String key) {
        key = StringDecoder.decode("") + key;
        dumpPool(key);
    }

    @Override
    public void dumpPoolRaw(String key) {
        dumpPool(key);
    }

    @Override
    public void putCacheRaw(String key, AdLoader loader) {
        putCache(key, loader);
    }

    @Override
    public AdLoader obtainRaw(String key) {
        return obtain(key);
    }

    @Override
    public void removeCacheRaw(String key, AdLoader loader) {
        removeCache(key, loader);
    }

    @Override
    public boolean hasCachePrefixed(String key) {
        key = StringDecoder.decode("") + key;
        return hasCache(key);
    }

    /**
     * Scans the pool in order for the first loader that is not expired, not yet shown, and has the
     * given session id. It neither removes the loader nor counts a reference. MODE_PRIORITY
     * selects the prefixed pool, and any other mode selects the raw one.
     */
    public AdLoader findBySession(String key, String sessionId, int mode) {
        if (sessionId == null) {
            return null;
        }
        if (mode == MODE_PRIORITY) {
            // 优先排序模式
            key = StringDecoder.decode("") + key;
        }
        if (!pools.containsKey(key)) {
            return null;
        }
        ConcurrentSkipListSet<LoaderWrapper> set = pools.get(key);
        if (set == null) {
            return null;
        }
        for (LoaderWrapper loaderWarp : set) {
            if (!loaderWarp.isExpired()) {
                AdLoader loader = loaderWarp.loader;
                if (loader != null) {
                    if (!loader.isHasTransferShow() && sessionId.equals(loader.getSessionId())) {
                        return loader;
                    }
                }
            }
        }
        return null;
    }

    /**
     * dump 所有带前缀的缓存池
     */
    public String dumpSuccessPools() {
        // Writes each pool whose key has the prefix as the key, a separator and the set's
        // toString, followed by a blank line.
        StringBuffer sb = new StringBuffer(StringDecoder.decode(""));
        for (String key : pools.keySet()) {
            if (!key.startsWith(StringDecoder.decode(""))) {
                // 其他池子则直接跳过
                continue;
            }
            ConcurrentSkipListSet<LoaderWrapper> set = pools.get(key);
            if (set == null) {
                continue;
            }
            sb.append(key);
            sb.append(StringDecoder.decode(""));
            sb.append(set.toString());
            sb.append("\n");
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * dump 所有不带前缀的缓存池
     */
    public String dumpOtherPools() {
        // Does the same as dumpSuccessPools for keys without the prefix. Keys that map to null are
        // skipped.
        StringBuffer sb = new StringBuffer(StringDecoder.decode(""));
        for (String key : pools.keySet()) {
            if (key.startsWith(StringDecoder.decode(""))) {
                // 带前缀的池子则跳过
                continue;
            }
            ConcurrentSkipListSet<LoaderWrapper> set = pools.get(key);
            if (set == null) {
                continue;
            }
            sb.append(key);
            sb.append(StringDecoder.decode(""));
            sb.append(set.toString());
            sb.append("\n");
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Routes by mode like findBySession: MODE_PRIORITY goes to the prefixed pool and any other
     * value to the raw one. A loader added here is therefore found by findBySession with the same
     * mode.
     */
    public void addByMode(String posId, int mode, AdLoader loader) {
        if (mode == MODE_PRIORITY) {
            addToCache(posId, loader);
        } else {
            putCacheRaw(posId, loader);
        }
    }

    /* singleton */

    private AdLoaderManager() {
    }

    /**
     * The instance is built once, when the holder class is first initialised, which the JVM does
     * under its class-init lock.
     */
    public static class SingletonHolder {

        private static final AdLoaderManager INSTANCE;

        static {
            INSTANCE = new AdLoaderManager();
        }

        private SingletonHolder() {
        }

        public static AdLoaderManager getInstance() {
            return INSTANCE;
        }

    }

}
