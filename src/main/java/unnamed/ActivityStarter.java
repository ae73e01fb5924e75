/*
 * Starts an Intent from the live top Activity, or from the given Context when there is none. Both
 * paths go through CleanActionHelper.startActivitySafely, and its boolean is returned.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Starts an Activity from the app's foreground Activity, which background-start limits do not block.
 */
public class ActivityStarter {

    public boolean isAvailable() {
        return foreground() != null;
    }

    public boolean startActivity(Context context, Intent intent) {
        Activity activity = foreground();
        if (activity == null) {
            return CleanActionHelper.startActivitySafely(context, intent);
        }
        // Started from an Activity, the new-task flag is not needed, so it is dropped and the
        // target joins the caller's task. The caller's Intent is changed in place.
        intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return CleanActionHelper.startActivitySafely(activity, intent);
    }

    private static Activity foreground() {
        Activity activity = ActivityUtils.getTopActivity();
        // A finishing or destroyed top activity counts as none, so the Context path is taken.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }
}
