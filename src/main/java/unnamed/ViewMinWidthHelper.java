/*
 * A MarginDecorator that applies a value as a view's minimum width. create maps type 1, 2 and 3 to
 * the flag pairs (8192, 0), (0, 8192) and (0, 0) for the superclass and returns null for any other
 * type. getMinimumWidthCompat reads the minimum width through the public getter on API 16 and
 * later, and through the private mMinWidth field by reflection before that.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class ViewMinWidthHelper extends MarginDecorator {
    public ViewMinWidthHelper(int operator, int flagRight, int flagLeft) {
        super(operator,flagRight,flagLeft);
    }

    public static ViewMinWidthHelper create(int method, int type) {
        switch (type) {
            case 1:
                return new ViewMinWidthHelper(method, 8192, 0);
            case 2:
                return new ViewMinWidthHelper(method, 0, 8192);
            case 3:
                return new ViewMinWidthHelper(method, 0, 0);
        }
        return null;
    }

    @Override
    public int getFlag() {
        return 8192;
    }

    @Override
    public void apply(View view, int width) {
        view.setMinimumWidth(width);
    }

    @Override
    public boolean isHorizontal() {
        return true;
    }

    /**
     * 获取View的最小宽度，兼容低版本
     */
    public static int getMinimumWidthCompat(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return view.getMinimumWidth();
        } else {
            try {
                Field mMinWidth = View.class.getDeclaredField("mMinWidth");
                mMinWidth.setAccessible(true);
                Object value = mMinWidth.get(view);
                // Any reflection failure, such as a missing field, yields 0.
                return (Integer) value;
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
