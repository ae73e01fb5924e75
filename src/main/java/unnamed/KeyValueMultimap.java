/*
 * Joins the entry-filtering and sorted-set multimap view contracts, adds conversion back to a
 * view, and narrows base() to MultimapBase.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public interface KeyValueMultimap<K, V> extends EntryFilterMultimap<K, V>, SortedSetMultimapView<K, V> {
    SortedSetMultimapView<K, V> toMultimap();

    @Override
    MultimapBase base();
}
