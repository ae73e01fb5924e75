/*
 * Finishes every open activity whose class differs from the given one's, leaving that screen in
 * place.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 切换配置后关掉其它页面，只留当前页等待重启
 */
public class AppRefresher {

    public static void refresh(Activity activity) {
        ActivityUtils.finishOtherActivities(activity.getClass());
    }
}
