/*
 * Describes a Multimap that also exposes a predicate over its entries and a Multimap form returned
 * by asMultimap.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.Map;

@GwtCompatible
public interface EntryFilterMultimap<K, V> extends Multimap<K, V> {
    Predicate2<? super Map.Entry<K, V>> entryPredicate();

    Multimap<K, V> asMultimap();
}
