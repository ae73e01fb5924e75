/*
 * Immutable value that holds a view together with its new and old left, top, right and bottom
 * edges from one layout change.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public final class ViewLayoutChangeEvent extends LayoutChangeEvent {
    private final View view;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final int oldLeft;
    private final int oldTop;
    private final int oldRight;
    private final int oldBottom;

    public ViewLayoutChangeEvent(View view, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        // The view is rejected when null, so equals, hashCode and getView can rely on it.
        if (view == null) {
            throw new NullPointerException("Null view");
        } else {
            this.view = view;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.oldLeft = oldLeft;
            this.oldTop = oldTop;
            this.oldRight = oldRight;
            this.oldBottom = oldBottom;
        }
    }

    @Override
    public int getBottom() {
        return this.bottom;
    }

    @Override
    public int getLeft() {
        return this.left;
    }

    @Override
    public int getOldBottom() {
        return this.oldBottom;
    }

    @Override
    public int getOldLeft() {
        return this.oldLeft;
    }

    @Override
    public int getOldRight() {
        return this.oldRight;
    }

    @Override
    public int getOldTop() {
        return this.oldTop;
    }

    @Override
    public int getRight() {
        return this.right;
    }

    @Override
    public int getTop() {
        return this.top;
    }

    @Override
    @NonNull
    public View getView() {
        return this.view;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof LayoutChangeEvent) {
            LayoutChangeEvent other = (LayoutChangeEvent)o;
            // Compares against any LayoutChangeEvent through its getters, so another
            // implementation holding the same view and edges counts as equal. The view is compared
            // with equals and the eight ints with ==.
            return this.view.equals(other.getView()) && this.left == other.getLeft() && this.top == other.getTop() && this.right == other.getRight() && this.bottom == other.getBottom() && this.oldLeft == other.getOldLeft() && this.oldTop == other.getOldTop() && this.oldRight == other.getOldRight() && this.oldBottom == other.getOldBottom();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts from view.hashCode() ^ 1000003, then for each int in declaration order multiplies
        // by 1000003 and XORs the field in, with int overflow wrapping. Equal events therefore
        // always hash alike.
        return ((((((((this.view.hashCode() ^ 1000003) * 1000003 ^ this.left) * 1000003 ^ this.top) * 1000003 ^ this.right) * 1000003 ^ this.bottom) * 1000003 ^ this.oldLeft) * 1000003 ^ this.oldTop) * 1000003 ^ this.oldRight) * 1000003 ^ this.oldBottom;
    }

    @Override
    public String toString() {
        return "ViewLayoutChangeEvent{view=" + this.view + ", left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ", oldLeft=" + this.oldLeft + ", oldTop=" + this.oldTop + ", oldRight=" + this.oldRight + ", oldBottom=" + this.oldBottom + "}";
    }
}
