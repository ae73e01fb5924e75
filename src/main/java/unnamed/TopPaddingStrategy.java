/*
 * Shifts a view's content by rewriting only its top padding to the given offset while keeping
 * left, right and bottom padding. forPosition picks collapse and expand limits for a position from
 * a padding type.
 */
package unnamed;

import android.view.View;

public class TopPaddingStrategy extends BaseDecoration {

    public TopPaddingStrategy(int position, int maxCollapseOffset, int maxExpandOffset) {
        super(position, maxCollapseOffset, maxExpandOffset);
    }

    @Override
    public void applyPadding(View view, int offset) {
        view.setPadding(
                view.getPaddingLeft(),
                offset,
                view.getPaddingRight(),
                view.getPaddingBottom()
        );
    }

    @Override
    public boolean isFlexible() {
        return false;
    }

    @Override
    public int getMaxOffset() {
        return 1024;
    }

    public static TopPaddingStrategy forPosition(int position, int paddingType) {
        // Type 1 gives 1024 collapse and 0 expand, type 2 the reverse, and type 3 zero for both.
        // Any other type yields null, so callers must check the result.
        switch (paddingType) {
            case 1:
                return new TopPaddingStrategy(position, 1024, 0);
            case 2:
                return new TopPaddingStrategy(position, 0, 1024);
            case 3:
                return new TopPaddingStrategy(position, 0, 0);
            default:
                return null;
        }
    }

}
