/*
 * Eager singleton with no state that hands an activity's foreground and background transitions
 * straight to ForegroundManager.
 */
package unnamed;

import android.app.Activity;

/**
 * Foreground/background recorder of the other BaseApplication; it is {@link ForegroundManager}.
 */
public final class ActivityStatRecorder {

    private static final ActivityStatRecorder INSTANCE = new ActivityStatRecorder();

    private ActivityStatRecorder() {
    }

    public static ActivityStatRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Calls are passed on as they come, so repeated or unmatched calls reach ForegroundManager
     * unchanged.
     */
    public void recordForeground(Activity activity) {
        ForegroundManager.getInstance().onEnterForeground(activity);
    }

    public void recordBackground(Activity activity) {
        ForegroundManager.getInstance().onEnterBackground(activity);
    }
}
