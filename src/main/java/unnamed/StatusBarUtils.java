/*
 * Sets an Activity's status bar colour, navigation bar colour and status icon shade in one call.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏和导航栏颜色
 */
public class StatusBarUtils {

    /**
     * @param lightStatusBar 是否浅色状态栏（深色图标）
     * @param statusBarColor 状态栏颜色值
     * @param navigationBarColor 导航栏颜色值
     */
    public static void setStatusBarColor2(Activity activity, boolean lightStatusBar, int statusBarColor, int navigationBarColor) {
        Window window = activity.getWindow();
        // Same flag steps as StatusBarUtil.init; without them the colours set below do not take
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        // Per the parameter description, true gives a light bar with dark icons.
        WindowStyler.setStatusBarMode(activity, lightStatusBar);
    }
}
