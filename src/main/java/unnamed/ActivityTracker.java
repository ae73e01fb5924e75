/*
 * Process-wide record of the live activities, the last resumed one and a foreground flag. Every
 * mutator is synchronized on the single instance, so callers on any thread see consistent state.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's own activities that are alive, the one in front, and whether the app is in the foreground.
 */
public final class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Weak references keep the list from holding gone activities in memory. Dead entries stay in
     * the list until the next trackCreated.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> resumed = new WeakReference<>(null);
    private boolean foreground;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void trackCreated(Activity activity) {
        // Pruning before the add drops cleared, finishing and destroyed entries, so the list holds
        // only activities alive at the last creation.
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void trackResumed(Activity activity) {
        // The reference changes only on the next resume, so it may still point at an activity that
        // has since finished.
        resumed = new WeakReference<>(activity);
    }

    public synchronized void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
