/*
 * Makes an Activity's status bar transparent with the content drawn beneath it, and can push a
 * title view down by the status bar height. setStatusBar and setStatusBarStyle both run init
 * first, then set the icon shade through WindowStyler.setStatusBarMode.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class StatusBarUtil {

    /**
     * 透明状态栏，内容延伸到状态栏下；titleView 不为空时给它加上状态栏高度的顶部内边距
     */
    public static void init(Activity activity, View titleView) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and adding the system-bar-background flag are needed for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // Keeps existing flags; LAYOUT_FULLSCREEN lays content under the status bar, and
        // LAYOUT_STABLE keeps the insets steady.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (titleView != null) {
            int statusBarHeight = ChannelCodeReader.getStatusBarHeight(activity);
            ViewGroup.LayoutParams lp = titleView.getLayoutParams();
            // Only a fixed positive height grows, e.g. a 48 px title with a 24 px bar becomes 72
            // px; match_parent, wrap_content and 0 are left alone.
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
                titleView.setLayoutParams(lp);
            }
            // The bar height is added to the current top padding, so calling init twice on the
            // same view adds it twice.
            titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + statusBarHeight,
                    titleView.getPaddingRight(), titleView.getPaddingBottom());
        }
    }

    /**
     * 沉浸式状态栏，浅色图标
     */
    public static void setStatusBar(Activity activity, View titleView) {
        init(activity, titleView);
        // false selects light icons, per this method's description.
        WindowStyler.setStatusBarMode(activity, false);
    }

    /**
     * 沉浸式状态栏，深色图标
     */
    public static void setStatusBarStyle(Activity activity, View titleView) {
        init(activity, titleView);
        WindowStyler.setStatusBarMode(activity, true);
    }
}
