package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/** The write side of the loader cache: loaders put in and taken out, per position key. */
public interface AdCachePool {
    void addToCache(String key, AdLoader loader);

    void removeFromCache(String key, AdLoader loader);

    void dumpPoolPrefixed(String key);

    void dumpPoolRaw(String key);

    void putCacheRaw(String key, AdLoader loader);

    void removeCacheRaw(String key, AdLoader loader);
}
