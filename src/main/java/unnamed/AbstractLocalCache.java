/*
 * Gives a cache default bulk operations. getAllPresent, invalidateAll(keys) and putAll loop over
 * their input and delegate to the single-key getIfPresent, invalidate and put. A subclass that
 * overrides those single-key methods gets the bulk forms with no extra code. asMap, get with a
 * loader, invalidate, put, size, stats and the no-argument invalidateAll throw
 * UnsupportedOperationException until overridden, so the bulk forms that use invalidate or put
 * throw too. SimpleStatsCounter keeps six running counters and turns them into a CacheStats
 * snapshot.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.cache.LongAddables;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;

@GwtCompatible
public abstract class AbstractLocalCache<K, V> implements ValueLoader<K, V> {
    @Override
    public ConcurrentMap<K, V> asMap() {
        throw new UnsupportedOperationException();
    }

    @Override
    public V get(K key, Callable<? extends V> valueLoader) throws ExecutionException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ImmutableMap<K, V> getAllPresent(Iterable<?> keys) {
        // Keys already collected are skipped at the check below, so a repeated key in the input is
        // looked up only once. Keys with no cached value are left out: for input [a, b, a] where
        // only a is cached, the result holds one entry.
        Map result = Maps.h0();
        for (Object key : keys) {
            if (result.containsKey(key)) continue;
            V value = this.getIfPresent(key);
            if (value == null) continue;
            result.put(key, value);
        }
        // ImmutableMap.copyOf gives callers a result they cannot modify.
        return ImmutableMap.copyOf(result);
    }

    @Override
    public void invalidate(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void invalidateAll(Iterable<?> keys) {
        // Calls invalidate once per element, so with the default invalidate this throws on the
        // first key. An empty iterable does nothing.
        for (Object key : keys) {
            this.invalidate(key);
        }
    }

    @Override
    public void put(K key, V value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        // Calls put once per entry, so with the default put this throws on the first entry. An
        // empty map does nothing.
        for (Map.Entry<? extends K, ? extends V> e : m.entrySet()) {
            this.put(e.getKey(), e.getValue());
        }
    }

    @Override
    public long size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CacheStats stats() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void invalidateAll() {
        throw new UnsupportedOperationException();
    }

    /**
     * Has no effect unless a subclass overrides it.
     */
    @Override
    public void cleanUp() {
    }

    /**
     * Each record method updates only its own counters. snapshot reads the six sums one after
     * another rather than in one atomic step, so a snapshot taken during updates can mix values
     * from before and after one event.
     */
    public static final class SimpleStatsCounter
            implements StatsCounter {
        private final LongCounter hitCount = LongAddables.a();
        private final LongCounter missCount = LongAddables.a();
        private final LongCounter loadExceptionCount = LongAddables.a();
        private final LongCounter loadSuccessCount = LongAddables.a();
        /**
         * Both recordLoadSuccess and recordLoadException add their load time here, so this is the
         * time spent on all loads, failed ones included.
         */
        private final LongCounter totalLoadTime = LongAddables.a();
        private final LongCounter evictionCount = LongAddables.a();

        @Override
        public void recordHits(int count) {
            this.hitCount.add(count);
        }

        @Override
        public void recordMisses(int count) {
            this.missCount.add(count);
        }

        @Override
        public void recordEvictions() {
            this.evictionCount.increment();
        }

        @Override
        public void recordLoadSuccess(long loadTime) {
            this.loadSuccessCount.increment();
            this.totalLoadTime.add(loadTime);
        }

        @Override
        public void recordLoadException(long loadTime) {
            this.loadExceptionCount.increment();
            this.totalLoadTime.add(loadTime);
        }

        @Override
        public CacheStats snapshot() {
            // Arguments go in this order: hits, misses, load exceptions, load successes, total
            // load time, evictions. The order must match the CacheStats constructor.
            return new CacheStats(this.hitCount.sum(), this.missCount.sum(), this.loadExceptionCount.sum(), this.loadSuccessCount.sum(), this.totalLoadTime.sum(), this.evictionCount.sum());
        }

        /**
         * Adds another counter's totals into this one by taking its snapshot first, so merging a
         * counter with 3 hits into one with 5 leaves 8. The other counter is not reset, so merging
         * it twice counts its totals twice.
         */
        public void merge(StatsCounter other) {
            CacheStats otherStats = other.snapshot();
            this.hitCount.add(otherStats.hitCount());
            this.missCount.add(otherStats.missCount());
            this.loadExceptionCount.add(otherStats.loadExceptionCount());
            this.loadSuccessCount.add(otherStats.loadSuccessCount());
            this.totalLoadTime.add(otherStats.totalLoadTime());
            this.evictionCount.add(otherStats.evictionCount());
        }
    }

    /**
     * Receives cache events. SimpleStatsCounter above implements it, and snapshot reads the totals
     * back as CacheStats.
     */
    public static interface StatsCounter {
        public void recordHits(int count);

        public void recordMisses(int count);

        public void recordEvictions();

        public void recordLoadSuccess(long loadTime);

        public void recordLoadException(long loadTime);

        public CacheStats snapshot();
    }
}
