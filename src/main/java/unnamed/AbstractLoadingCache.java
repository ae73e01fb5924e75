/*
 * Builds the cache's bulk and unchecked lookups on the abstract get(key) supplied below this
 * class. apply delegates to getUnchecked, which converts get's checked failure into an unchecked
 * one, and getAll calls get once per distinct key and returns an immutable snapshot. Refresh is
 * not supported.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.util.Map;
import java.util.concurrent.ExecutionException;

@GwtIncompatible
public abstract class AbstractLoadingCache<K, V>
        extends AbstractLocalCache<K, V>
        implements KeyedValueCache<K, V> {
    @Override
    public final V apply(K key) {
        return getUnchecked(key);
    }

    @Override
    public ImmutableMap<K, V> getAll(Iterable<? extends K> keys)
            throws ExecutionException {
        // A key already present in result is skipped, so a repeated key costs only one get call.
        // The first failing get propagates its ExecutionException and no map is returned.
        Map<K, V> result = Maps.h0();
        for (K key : keys) {
            if (!result.containsKey(key)) {
                result.put(key, get(key));
            }
        }
        return ImmutableMap.copyOf(result);
    }

    @Override
    public V getUnchecked(K key) {
        try {
            return get(key);
        } catch (ExecutionException e) {
            // Only the cause is wrapped, so callers reach the loader's original exception through
            // getCause().
            throw new UncheckedExecutionException(e.getCause());
        }
    }

    @Override
    public void refresh(K key) {
        throw new UnsupportedOperationException();
    }
}
