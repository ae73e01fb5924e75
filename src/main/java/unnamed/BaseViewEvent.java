package unnamed;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

/** An event of a seek bar. */
public abstract class BaseViewEvent {
    @NonNull
    public abstract SeekBar view();
}
