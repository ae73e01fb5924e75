/*
 * Set-typed view of a key-filtered multimap. The constructor hands the unfiltered source and the
 * key predicate to AbstractSetMultimap. The overrides narrow the collections the superclass
 * returns to Set by casting them. createEntries supplies an EntrySet whose equality and hash code
 * follow Set rules through Guava's Sets helpers.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

@GwtCompatible
public final class FilteredSetMultimap<K, V> extends AbstractSetMultimap<K, V>
    implements KeyValueMultimap<K, V> {
  public FilteredSetMultimap(SortedSetMultimapView<K, V> unfiltered, Predicate2<? super K> keyPredicate) {
    super(unfiltered, keyPredicate);
  }

  /**
   * Returns the unfiltered source typed as SortedSetMultimapView; the cast holds because the
   * constructor only accepts that type.
   */
  @Override
  public SortedSetMultimapView<K, V> toMultimap() {
    return (SortedSetMultimapView<K, V>) unfiltered;
  }

  @Override
  public Set<V> replaceValues(K key, Iterable<? extends V> values) {
    return (Set<V>) super.replaceValues(key, values);
  }

  @Override
  public Set<Map.Entry<K, V>> entries() {
    return (Set<Map.Entry<K, V>>) super.entries();
  }

  /**
   * Entry view that compares with other sets element by element, using Set equality and hash rules
   * instead of identity.
   */
  public class EntrySet extends MapEntriesView implements Set<Map.Entry<K, V>> {
    public EntrySet() {
      super();
    }

    @Override
    public int hashCode() {
      return Sets.hashCodeImpl(this);
    }

    @Override
    public boolean equals(Object o) {
      return Sets.equalsImpl(this, o);
    }
  }

  @Override
  public Set<Map.Entry<K, V>> createEntries() {
    return new EntrySet();
  }

  @Override
  public Set<V> get(K key) {
    return (Set<V>) super.get(key);
  }

  @Override
  public Set<V> removeAll(Object key) {
    return (Set<V>) super.removeAll(key);
  }
}
