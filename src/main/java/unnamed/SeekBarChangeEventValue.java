/*
 * Immutable holder of the seek bar for a stop-tracking event; null is rejected in the constructor,
 * and equality, hash and text depend on the view only.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

/** The value class of SeekBarChangeEvent2: the seek bar it happened on. */
final class SeekBarChangeEventValue extends SeekBarChangeEvent2 {
    private final SeekBar view;

    SeekBarChangeEventValue(SeekBar view) {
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
        // Accepts any SeekBarChangeEvent2, not just this class, comparing only the view() each
        // returns.
        return o == this || (o instanceof SeekBarChangeEvent2 && view.equals(((SeekBarChangeEvent2) o).view()));
    }

    @Override
    public int hashCode() {
        return view.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "SeekBarChangeEvent2{view=" + view + "}";
    }
}
