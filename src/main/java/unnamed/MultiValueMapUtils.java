/*
 * Static helpers that forward to the get_2, removeAll_2 and replaceValues_2 methods of a py0 and
 * return its collection, using raw types.
 */
package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;

public final class MultiValueMapUtils {
    public static Collection getValues(
            py0 multimap, Object key) {
        return multimap.get_2(key);
    }

    @CanIgnoreReturnValue
    public static Collection removeValues(
            py0 multimap, Object key) {
        return multimap.removeAll_2(key);
    }

    @CanIgnoreReturnValue
    public static Collection replaceValues(
            py0 multimap, Object key,
            Iterable values) {
        return multimap.replaceValues_2(key, values);
    }
}
