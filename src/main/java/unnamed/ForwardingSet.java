package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Set;

/**
 * A set which forwards all its method calls to another set. Subclasses should override one or more
 * methods to modify the behavior of the backing set as desired.
 */
@GwtCompatible
public abstract class ForwardingSet<E> extends ForwardingCollection<E> implements Set<E> {

  @Override
  public abstract Set<E> delegate();

  @Override
  public boolean equals(Object object) {
    return object == this || delegate().equals(object);
  }

  @Override
  public int hashCode() {
    return delegate().hashCode();
  }

  /**
   * A sensible implementation of {@link Set#equals}.
   */
  public boolean standardEquals(Object object) {
    return Sets.equalsImpl(this, object);
  }

  /**
   * A sensible implementation of {@link Set#hashCode}.
   */
  public int standardHashCode() {
    return Sets.hashCodeImpl(this);
  }

  /**
   * A sensible definition of {@link #removeAll}.
   */
  @Override
  public boolean standardRemoveAll(Collection<?> collection) {
    return Sets.removeAllImpl(this, NullChecks.checkNotNull(collection));
  }
}
