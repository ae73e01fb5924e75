/*
 * Thin wrapper around PerformanceTracker: init starts its timing, and onActivityStarted stops it.
 */
package unnamed;

import android.content.Context;

/**
 * Start-time monitor of the other BaseApplication; it is {@link PerformanceTracker}.
 */
public final class ActivityMonitor {

    private final PerformanceTracker tracker;

    private ActivityMonitor(Context context) {
        tracker = PerformanceTracker.getInstance(context);
    }

    public static ActivityMonitor getInstance(Context context) {
        // Each call builds a new wrapper, but every wrapper shares the tracker from
        // PerformanceTracker.getInstance.
        return new ActivityMonitor(context);
    }

    public void init() {
        tracker.start();
    }

    public void onActivityStarted() {
        tracker.stop();
    }
}
