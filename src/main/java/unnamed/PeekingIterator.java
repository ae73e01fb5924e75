package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Iterator;

/**
 * An iterator, which can peek at the next element without removing it from the collection. In other
 * words, the next element can be "looked ahead".
 */
@GwtCompatible
public interface PeekingIterator<E> extends Iterator<E> {

  /** Returns the next element in the iteration, without removing it. */
  E peek();

  @CanIgnoreReturnValue
  @Override
  E next();

  @Override
  void remove();
}
