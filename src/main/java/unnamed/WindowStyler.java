/*
 * Sets or clears the light-status-bar flag on an activity's decor view, so the system draws dark
 * or light status bar icons.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏图标颜色
 */
public class WindowStyler {

    /**
     * @param lightStatusBar true 浅色状态栏（深色图标），false 深色状态栏（浅色图标）
     */
    public static void setStatusBarMode(Activity activity, boolean lightStatusBar) {
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags so that the other system UI bits survive the change.
        int flags = decorView.getSystemUiVisibility();
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
