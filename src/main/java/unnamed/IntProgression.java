package unnamed;

import java.util.Iterator;

public final class IntProgression implements Iterable<Integer> {
    public static final Companion COMPANION;
    private final int first;
    private final int last;
    private final int step;

    // Two empty progressions are equal regardless of their bounds.
    @Override
    public final boolean equals(Object other) {
        return other instanceof IntProgression && ((isEmpty() && ((IntProgression)other).isEmpty()) || (this.first == ((IntProgression)other).first && this.last == ((IntProgression)other).last && this.step == ((IntProgression)other).step));
    }

    @Override
    public final int hashCode() {
        return isEmpty() ? -1 : (this.first * 31 + this.last) * 31 + this.step;
    }

    @Override
    public final Iterator<Integer> iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }

    @Override
    public final String toString() {
        StringBuilder sb;
        int step;
        if (this.step > 0) {
            sb = new StringBuilder();
            sb.append(this.first);
            sb.append("..");
            sb.append(this.last);
            sb.append(" step ");
            step = this.step;
        }
        else {
            sb = new StringBuilder();
            sb.append(this.first);
            sb.append(" downTo ");
            sb.append(this.last);
            sb.append(" step ");
            step = -this.step;
        }
        sb.append(step);
        return sb.toString();
    }

    static {
        COMPANION = new Companion((byte) 0);
    }

    public IntProgression(final int n) {
        this.first = n;
        this.last = IndexMath.wrapIndex(n);
        this.step = -1;
    }

    public final int getFirst() {
        return this.first;
    }

    public final int getLast() {
        return this.last;
    }

    public final int getStep() {
        return this.step;
    }

    private boolean isEmpty() {
        final int step = this.step;
        boolean empty = true;
        if (step > 0) {
            if (this.first <= this.last) {
                empty = false;
            }
        }
        else if (this.first >= this.last) {
            empty = false;
        }
        return empty;
    }

    public static final class Companion
    {
        private Companion() {
        }

        public Companion(final byte b) {
            this();
        }
    }
}
