package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/** A layout change of a view: its new and its old bounds. */
public abstract class LayoutChangeEvent {
    @NonNull
    public abstract View getView();

    public abstract int getLeft();

    public abstract int getTop();

    public abstract int getRight();

    public abstract int getBottom();

    public abstract int getOldLeft();

    public abstract int getOldTop();

    public abstract int getOldRight();

    public abstract int getOldBottom();
}
