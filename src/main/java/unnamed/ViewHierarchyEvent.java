package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/** A child added to or removed from a view group. */
public abstract class ViewHierarchyEvent {
    @NonNull
    public abstract ViewGroup getParent();

    @NonNull
    public abstract View getChild();
}
