/*
 * Eager singleton with no state of its own that passes activity creation, resume and foreground
 * changes on to ActivityTracker.
 */
package unnamed;

import android.app.Activity;

/**
 * Activity registry of the other BaseApplication; it is {@link ActivityTracker}.
 */
public final class ActivityRegistry {

    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    private ActivityRegistry() {
    }

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The tracker holds the activity only weakly and prunes dead entries on each registration.
     */
    public void register(Activity activity) {
        ActivityTracker.getInstance().trackCreated(activity);
    }

    public void onResumed(Activity activity) {
        ActivityTracker.getInstance().trackResumed(activity);
    }

    public void setForeground(boolean foreground) {
        ActivityTracker.getInstance().setForeground(foreground);
    }
}
