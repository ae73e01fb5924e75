/*
 * Sets spacing margins on views through MarginDecorator. With uniform spacing, the horizontal
 * value goes on the left and right and the vertical value on the top and bottom; in every other
 * case the parent's logic is used.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 间距装饰类
 */
public class SpacingDecoration extends MarginDecorator {
    /**
     * 间距装饰类构造方法
     *
     * @param verticalSpacing   垂直方向上间距
     * @param horizontalSpacing 水平方向上间距
     * @param spanCount         列数
     */
    public SpacingDecoration(
        int verticalSpacing, int horizontalSpacing,
        int spanCount) {
        super(verticalSpacing, horizontalSpacing, spanCount);
    }

    @Override
    public void applyMargins(View view) {
        // Views whose layout params are not MarginLayoutParams are left unchanged in both cases.
        if (!(view.getLayoutParams()
            instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        if (isUniformSpacing()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            // Example: horizontal spacing 8 and vertical spacing 4 give margins of 8 on the left
            // and right and 4 on the top and bottom.
            layoutParams.leftMargin = layoutParams.rightMargin = getHorizontalSpacing();
            layoutParams.topMargin = layoutParams.bottomMargin = getVerticalSpacing();
        }
        else {
            super.applyMargins(view);
        }
    }

    @Override
    public void setAllMargins(View v, int offset) {
        // The cast is unchecked here, so callers must pass a view whose layout params are
        // MarginLayoutParams or a ClassCastException is thrown.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        layoutParams.bottomMargin = offset;
        layoutParams.topMargin = offset;
        layoutParams.rightMargin = offset;
        layoutParams.leftMargin = offset;
    }

    @Override
    public boolean isFixed() {
        return false;
    }

    @Override
    public int getAlignment() {
        return Gravity.CENTER_VERTICAL;
    }
}
