/*
 * Opens the page registered under a route path through ARouter with the given context; a null or
 * empty path does nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 按路由路径打开页面
 */
public final class PageNavigator {

    private PageNavigator() {
    }

    public static void navigate(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ARouter.getInstance().build(path).navigation(context);
    }
}
