/*
 * Measures one elapsed-realtime span per start() and sends it once as the app_cold_start event
 * with the duration in milliseconds. The lazily created instance holds the start time and a
 * reported flag, so stop() before any start() sends nothing and later stops are ignored until
 * start() runs again.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

/**
 * Measures the cold start: from the Application's start to the first activity on screen; reported once.
 */
public final class PerformanceTracker {

    private static PerformanceTracker instance;

    private long startTime;
    private boolean reported;

    private PerformanceTracker() {
    }

    public static synchronized PerformanceTracker getInstance(Context context) {
        if (instance == null) {
            instance = new PerformanceTracker();
        }
        return instance;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        reported = false;
    }

    public void stop() {
        if (reported || startTime == 0L) {
            return;
        }
        reported = true;
        EventTracker.send("app_cold_start", "duration", String.valueOf(SystemClock.elapsedRealtime() - startTime));
    }
}
