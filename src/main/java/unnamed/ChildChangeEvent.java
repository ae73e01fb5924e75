/*
 * An immutable event carrying the parent group, the child, and whether the child was added (true)
 * or removed (false). ChildChangeOnSubscribe creates it with the observed group as parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/** A child added to (added true) or removed from a view group. */
public final class ChildChangeEvent extends ViewHierarchyEvent {
    private final ViewGroup parent;
    private final View child;
    public final boolean added;

    public ChildChangeEvent(ViewGroup parent, View child, boolean added) {
        this.parent = parent;
        this.child = child;
        this.added = added;
    }

    @NonNull
    @Override
    public ViewGroup getParent() {
        return parent;
    }

    @NonNull
    @Override
    public View getChild() {
        return child;
    }
}
