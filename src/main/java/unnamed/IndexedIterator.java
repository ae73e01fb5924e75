package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.NoSuchElementException;

/**
 * This class provides a skeletal implementation of the {@link ListIterator}
 * interface across a fixed number of elements that may be retrieved by
 * position.
 *
 */
@GwtCompatible
public abstract class IndexedIterator<E> extends ReadOnlyListIterator<E> {
    private final int size;
    private int position;

    public IndexedIterator(int size) {
        this(size, 0);
    }

    public abstract E get(int index);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return get(position++);
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return get(--position);
    }

    @Override
    public final int previousIndex() {
        return position - 1;
    }

    /**
     * Constructor for use by subclasses.
     *
     * @param size       the size of the iterator (that is, one greater than the
     *                   maximum index accepted by the {@link #get(int)} method)
     * @param startIndex the initial position of the iterator (initializes the
     *                   index that would be returned by a call to {@link #nextIndex()}
     *                   so that a subsequent call to {@link #next()} will return
     *                   {@code get(startIndex)})
     */
    public IndexedIterator(int size, int startIndex) {
        Preconditions.d0(startIndex, size);
        this.size = size;
        this.position = startIndex;
    }
}
