/*
 * Immutable value holding the SeekBar that a SeekBarChangeEvent came from. A null bar is rejected
 * at construction, and equality and hashing rest only on that bar.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

/** The value class of SeekBarChangeEvent: the seek bar it happened on. */
final class AutoValue_SeekBarChangeEvent extends SeekBarChangeEvent {
    private final SeekBar view;

    AutoValue_SeekBarChangeEvent(SeekBar view) {
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
    }

    @NonNull
    @Override
    public SeekBar view() {
        return view;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof SeekBarChangeEvent && view.equals(((SeekBarChangeEvent) o).view()));
    }

    @Override
    public int hashCode() {
        // Gives the same value as 1000003 ^ view.hashCode(), because XOR is commutative.
        return view.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "SeekBarChangeEvent{view=" + view + "}";
    }
}
