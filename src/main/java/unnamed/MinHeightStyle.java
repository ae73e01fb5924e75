/*
 * Decoration style whose own flag is 32768 and which applies a minimum height to views without
 * fixing the height. create maps a unit code to the constructor flag that carries 32768.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinHeightStyle extends BaseDecoration {

    public MinHeightStyle(int size, int sizeStyleFlag, int fillStyleFlag) {
        super(size, sizeStyleFlag, fillStyleFlag);
    }

    public static int getMinimumHeightCompat(View view) {
        int minHeight = 0;
        // From API 16 the public getter is used. Below that, a field is read by reflection, and
        // any failure leaves 0.
        if (Build.VERSION.SDK_INT >= 16) {
            minHeight = view.getMinimumHeight();
        } else {
            try {
                Field mMinHeight = view.getClass().getField("mMinHeight");
                mMinHeight.setAccessible(true);
                minHeight = (Integer) mMinHeight.get(view);
            } catch (Exception ignored) {
            }
        }
        return minHeight;
    }

    public static MinHeightStyle create(int height, int unit) {
        MinHeightStyle style = null;
        // Unit 1 sets the size flag, unit 2 sets the fill flag and unit 3 sets neither; any other
        // unit returns null.
        switch (unit) {
            case 1:
                style = new MinHeightStyle(height, 32768, 0);
                break;
            case 2:
                style = new MinHeightStyle(height, 0, 32768);
                break;
            case 3:
                style = new MinHeightStyle(height, 0, 0);
                break;
        }
        return style;
    }

    @Override
    public void applyMinHeight(View view, int minHeight) {
        try {
            view.setMinimumHeight(minHeight);
        } catch (Exception ignored) {
        }

    }

    @Override
    public int getStyleFlag() {
        return 32768;
    }

    @Override
    public boolean isHeightFixed() {
        return false;
    }
}
