/*
 * Static helpers that pass each call on to the matching collection-returning method of a
 * SortedSetMultimapView, using raw types so that callers need no type arguments. Each helper
 * returns exactly what the view returns.
 */
package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;

public final class MultimapUtils {
    public static Collection entriesOf(SortedSetMultimapView multimap) {
        return multimap.entriesCollection();
    }

    public static Collection valuesOf(SortedSetMultimapView multimap, Object key) {
        return multimap.getCollection(key);
    }

    /**
     * Callers may ignore the returned values; the removal still happens on the view.
     */
    @CanIgnoreReturnValue
    public static Collection removeAllFrom(SortedSetMultimapView multimap, Object key) {
        return multimap.removeAllCollection(key);
    }

    @CanIgnoreReturnValue
    public static Collection replaceValuesOf(SortedSetMultimapView multimap, Object key, Iterable values) {
        return multimap.replaceValuesCollection(key, values);
    }

}
