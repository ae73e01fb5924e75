/*
 * Reads map.get(key) on every call, so the set always shows the map's current value for that key.
 * A missing key, or a null value, makes the set empty.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

import java.util.AbstractSet;
import java.util.Map;

/**
 * A set view of the value mapped to a key: empty when there is none, otherwise that one value.
 */
public final class SingleValueSet<E> extends AbstractSet<E> {
  private final Map<?, E> map;
  private final Object key;

  public SingleValueSet(Map<?, E> map, Object key) {
    // Both the map and the key must be non-null.
    this.map = Checks.checkNotNull(map);
    this.key = Checks.checkNotNull(key);
  }

  private E getValue() {
    return map.get(key);
  }

  @Override
  public UnmodifiableIterator<E> iterator() {
    E value = getValue();
    return value == null
        ? ImmutableSet.<E>of().iterator()
        : Iterators.<E>singletonIterator(value);
  }

  @Override
  public boolean contains(Object target) {
    E value = getValue();
    // An empty set contains nothing, not even a null target.
    return value != null && value.equals(target);
  }

  @Override
  public int size() {
    return getValue() == null ? 0 : 1;
  }
}
