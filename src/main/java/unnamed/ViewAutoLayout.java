/*
 * Static helpers that scale design-time pixel sizes to the current screen using ScreenAdapter's
 * screen and design dimensions. Wrappers build an AutoLayoutSpec from a layout code and a value
 * and apply it to a view. Each apply method passes a fixed code (3, 4, 8 or 16) with either the
 * caller's value or 3, and applyDefault runs four of them in sequence. isAutoLayoutTagged marks a
 * view with a tag on its first check.
 */
package unnamed;

import android.view.View;

import skin.support.R;

/**
 * 屏幕自动布局类
 */
@Deprecated
public class ViewAutoLayout {


    /**
     * @param view 要布局的视图对象
     */
    public static void applyDefault(View view) {
        // Each call builds and applies its own AutoLayoutSpec, in this order, with value 3
        // throughout.
        applyFullWidth(view);
        applyWrapContent(view);
        applyMatchParent(view);
        applyFixedHeight(view, 3);
    }

    public static void applyLayout(View view, int widthLayout, int widthValue) {
        AutoLayoutSpec autoLayoutImpl = AutoLayoutSpec.create(view, widthLayout, widthValue);
        // create may return null, in which case the view is left unchanged.
        if (autoLayoutImpl != null) {
            autoLayoutImpl.apply(view);
        }
    }

    /**
     * @param view 要布局的视图对象
     */
    public static void applyMatchParent(View view) {
        applyLayout(view, 16, 3);
    }

    /**
     * @param view 要布局的视图对象
     * @param value 尺寸值
     */
    public static void applyMatchParentWidth(View view, int value) {
        applyLayout(view, 16, value);
    }

    /**
     * @param view 要布局的视图对象
     */
    public static void applyWrapContent(View view) {
        applyLayout(view, 8, 3);
    }

    /**
     * @param view 要布局的视图对象
     * @param value 尺寸值
     */
    public static void applyWrapContentWidth(View view, int value) {
        applyLayout(view, 8, value);
    }

    /**
     * @param view 要布局的视图对象
     */
    public static void applyFullWidth(View view) {
        applyLayout(view, 3, 3);
    }

    /**
     * @param view 要布局的视图对象
     * @param value 尺寸值
     */
    public static void applyFixedWidth(View view, int value) {
        applyLayout(view, 3, value);
    }

    /**
     * @param view 要布局的视图对象
     */
    public static void applyFullHeight(View view) {
        applyLayout(view, 4, 3);
    }

    /**
     * @param view 要布局的视图对象
     * @param value 尺寸值
     */
    public static void applyFixedHeight(View view, int value) {
        applyLayout(view, 4, value);
    }

    /**
     * 检查当前View是否已经打过布局标记，未打过则打上标记
     *
     * @param view 当前需要检测布局的View树中的节点View
     */
    public static boolean isAutoLayoutTagged(View view) {
        // The first call on a view returns false and sets the tag, so every later call on that
        // view returns true; checking and marking happen together.
        Object tag = view.getTag(R.id.id_tag_autolayout_size);
        if (tag != null) {
            // 当前View已经打过标记
            return true;
        } else {
            // 标识View已经检查过
            view.setTag(R.id.id_tag_autolayout_size, "Just Identify");
            return false;
        }
    }

    /**
     * 获取宽度缩放比例（当前屏幕宽度 / 设计宽度）
     * @return 宽度缩放比例
     */
    public static float getWidthScale() {
      // Multiplying by 1.0f forces float division; for example, screen width 1080 over design
      // width 750 gives 1.44.
      return ScreenAdapter.getInstance().getScreenWidth() * 1.0f / ScreenAdapter.getInstance().getDesignWidth();
    }

    /**
     * 将宽度设计值（px）转化为当前设备上的实际宽度（px）
     *
     * @param design 设计值
     * @return 返回的是实际设备屏幕上对应尺寸的值，默认结果是向下取整。
     */
    public static int scaleWidth(int design) {
        int screenValue = ScreenAdapter.getInstance().getScreenWidth();
        // Scales in float and truncates toward zero: design 10 with screen width 1080 and design
        // width 750 gives 10/750*1080 = 14.4, returned as 14.
        return (int) (design * 1.0f / ScreenAdapter.getInstance().getDesignWidth() * screenValue);
    }

    /**
     * 将宽度设计值（px）转化为当前设备上的实际宽度（px）
     *
     * @param design 设计值
     * @return 返回的是实际设备屏幕上对应尺寸的值，默认结果是向上取整。
     */
    public static int scaleWidthCeil(int design) {
        int screenValue = ScreenAdapter.getInstance().getScreenWidth();

        int baseScreenValue = ScreenAdapter.getInstance().getDesignWidth();

        // Integer arithmetic that rounds up only when there is a remainder: screen 1080, design 10
        // and design width 750 give 10800, which is 14 remainder 300, so the result is 15. screen
        // times design must fit in an int, and a design width of 0 makes the division throw
        // ArithmeticException, which the float-based scaleWidth does not.
        int result = screenValue * design;
        if (result % baseScreenValue == 0) {
            return result / baseScreenValue;
        } else {
            return result / baseScreenValue + 1;
        }
    }

    /**
     * 获取高度缩放比例（当前屏幕高度 / 设计高度）
     *
     * @return 高度缩放比例
     */
    public static float getHeightScale() {
        return ScreenAdapter.getInstance().getScreenHeight() * 1.0f / ScreenAdapter.getInstance().getDesignHeight();
    }

    /**
     * 将高度设计值（px）转化为当前设备上的实际高度（px）
     *
     * @param design 设计值
     * @return 返回的是实际设备屏幕上对应尺寸的值，默认结果是向下取整。
     */
    public static int scaleHeight(int design) {
        int screenValue = ScreenAdapter.getInstance().getScreenHeight();
        // Same truncating float scaling as scaleWidth, using height values.
        return (int) (design * 1.0f / ScreenAdapter.getInstance().getDesignHeight() * screenValue);
    }

    /**
     * 将高度设计值（px）转化为当前设备上的实际高度（px）
     *
     * @param design 设计值
     * @return 返回的是实际设备屏幕上对应尺寸的值，默认结果是向上取整。
     */
    public static int scaleHeightCeil(int design) {

        int screenValue = ScreenAdapter.getInstance().getScreenHeight();
        int baseScreenValue = ScreenAdapter.getInstance().getDesignHeight();

        // Same round-up rule as scaleWidthCeil: screen height 1920, design 5 and design height
        // 1334 give 9600, which is 7 remainder 262, so the result is 8.
        int result = screenValue * design;
        if (result % baseScreenValue == 0) {
            return result / baseScreenValue;
        } else {
            return result / baseScreenValue + 1;
        }
    }

}
