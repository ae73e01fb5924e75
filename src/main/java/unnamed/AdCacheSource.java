package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/** The read side of the loader cache: the best valid loader of a position key. */
public interface AdCacheSource {
    AdLoader pollLoader(String key);

    AdLoader peekLoader(String key);

    AdLoader peekLoaderPrefixed(String key);

    AdLoader obtainRaw(String key);

    boolean hasCacheRaw(String key);

    boolean hasCachePrefixed(String key);
}
