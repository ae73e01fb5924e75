/*
 * Wraps an ad loader so a sorted pool can order it and match it by identity. Ordering puts higher
 * eCPM first and, on equal eCPM, the lower cache order first. Equality and hash both use the
 * wrapped loader's reference, so two wrappers of one loader are equal.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/** A loader in the cache pool: the pool keeps them highest eCPM first, then first cached first. */
public final class LoaderWrapper implements Comparable<LoaderWrapper> {
    public final AdLoader loader;

    private LoaderWrapper(AdLoader loader) {
        this.loader = loader;
    }

    public static LoaderWrapper of(AdLoader loader) {
        return new LoaderWrapper(loader);
    }

    public boolean isExpired() {
        return loader.isCacheExpired();
    }

    @Override
    public int compareTo(@NonNull LoaderWrapper other) {
        if (loader == other.loader) {
            return 0;
        }
        // The arguments are swapped so that the higher eCPM sorts first: this at 3.0 and other at
        // 2.0 gives Double.compare(2.0, 3.0) = -1, which puts this ahead. A tie falls through to
        // ascending cache order.
        int byEcpm = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        return byEcpm != 0 ? byEcpm : Long.compare(loader.getCacheOrder(), other.loader.getCacheOrder());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LoaderWrapper && ((LoaderWrapper) o).loader == loader;
    }

    @Override
    public int hashCode() {
        // Identity hash, to agree with equals, which compares the loader by reference.
        return System.identityHashCode(loader);
    }
}
