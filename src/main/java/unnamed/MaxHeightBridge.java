/*
 * A BaseDecoration that sets and reads a view's maximum height through reflection. It works on any
 * View class with public setMaxHeight(int) and getMaxHeight() methods and silently does nothing on
 * others. create maps a type code to the two int constructor arguments: 1 puts 65536 first, 2 puts
 * it second, 3 passes neither, and any other type yields null.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Method;

public class MaxHeightBridge extends BaseDecoration {

    public MaxHeightBridge(int value, int integer, int sign) {
        super(value, integer, sign);
    }

    @Override
    public boolean isHeightConstrained() {
        return false;
    }

    @Override
    public int getUnitValue() {
        return 65536;
    }

    @Override
    public void applyValue(View view, int value) {
        try {
            Method method = view.getClass().getMethod("setMaxHeight", int.class);
            method.invoke(view, value);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns 0 when the view has no public getMaxHeight or the call fails.
     */
    public static int getMaxHeight(View view) {
        try {
            Method method = view.getClass().getMethod("getMaxHeight");
            return (int) method.invoke(view);
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static MaxHeightBridge create(int value, int type) {
        switch (type) {
            default:
                return null;
            case 1:
                return new MaxHeightBridge(value, 65536, 0);
            case 2:
                return new MaxHeightBridge(value, 0, 65536);
            case 3:
                return new MaxHeightBridge(value, 0, 0);
        }
    }
}
