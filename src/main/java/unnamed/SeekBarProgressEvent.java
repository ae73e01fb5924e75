package unnamed;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

/** A seek bar's progress change: the new progress and whether the user made it. */
public final class SeekBarProgressEvent extends BaseViewEvent {
    private final SeekBar view;
    public final int progress;
    public final boolean fromUser;

    public SeekBarProgressEvent(SeekBar view, int progress, boolean fromUser) {
        this.view = view;
        this.progress = progress;
        this.fromUser = fromUser;
    }

    @NonNull
    @Override
    public SeekBar view() {
        return view;
    }
}
