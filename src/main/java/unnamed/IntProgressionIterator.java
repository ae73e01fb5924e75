/*
 * Yields first, first+step and so on, ending after the value that equals last exactly.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks an IntProgression from first to last (inclusive) by step. */
public final class IntProgressionIterator implements Iterator<Integer> {
    private final int step;
    private final int finalElement;
    private boolean hasNext;
    private int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        // The iterator is empty when step points away from last. For example, first 5, last 1,
        // step 1 gives no elements.
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        int value = next;
        // The walk ends only when last is hit exactly. For example, first 0, last 4, step 2 yields
        // 0, 2, 4.
        if (value == finalElement) {
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
