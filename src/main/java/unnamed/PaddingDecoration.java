/*
 * Sets a view's left padding for BaseDecoration, with 512 as the largest value, and the factory
 * picks left and right values from a gravity code.
 */
package unnamed;

import android.view.View;

/**
 * 调整视图的左内边距
 */

public class PaddingDecoration extends BaseDecoration {
    public PaddingDecoration(int type, int leftValue, int rightValue) {
        super(type, leftValue, rightValue);
    }

    /**
     * Gravity 1 gives (512, 0), 2 gives (0, 512) and 3 gives (0, 0). Any other code returns null,
     * which callers must check.
     */
    public static PaddingDecoration create(int type, int gravity) {
        switch (gravity) {
            case 1:
                return new PaddingDecoration(type, 512, 0);
            case 2:
                return new PaddingDecoration(type, 0, 512);
            case 3:
                return new PaddingDecoration(type, 0, 0);
        }
        return null;
    }

    @Override
    public void applyPadding(View view, int padding) {
        // Changes only the left padding and keeps the top, right and bottom values.
        view.setPadding(padding, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    public boolean isVertical() {
        return true;
    }

    @Override
    public int getMaxValue() {
        return 512;
    }
}
