/*
 * Multimap whose values for each key form a list. Beside the inherited get, removeAll and
 * replaceValues, which return raw Collections, it adds list-typed versions: getList, removeAllList
 * and replaceValuesList.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@GwtCompatible
public interface ListMultimap<K, V> extends Multimap<K, V> {
  @Override
  Map<K, Collection<V>> asMap();

  @Override
  boolean equals(Object object);

  @Override
  Collection get(Object key);

  List<V> getList(K key);

  @CanIgnoreReturnValue
  @Override
  Collection removeAll(Object key);

  @CanIgnoreReturnValue
  List<V> removeAllList(Object key);

  @CanIgnoreReturnValue
  @Override
  Collection replaceValues(Object key, Iterable values);

  @CanIgnoreReturnValue
  List<V> replaceValuesList(K key, Iterable<? extends V> values);
}
