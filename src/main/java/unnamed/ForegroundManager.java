/*
 * Reports the app going to the background and coming back as analytics events. Each report carries
 * the activity's class name, and the foreground report also carries the milliseconds spent away.
 * The single instance keeps the time of the latest background event between the two calls.
 */
package unnamed;

import android.app.Activity;

/**
 * Reports the app going to the background and coming back, with the time spent away.
 */
public final class ForegroundManager {

    private static final ForegroundManager INSTANCE = new ForegroundManager();

    private long backgroundSince;

    private ForegroundManager() {
    }

    public static ForegroundManager getInstance() {
        return INSTANCE;
    }

    public void onEnterBackground(Activity activity) {
        backgroundSince = System.currentTimeMillis();
        EventTracker.send("app_background", "page", activity.getLocalClassName());
    }

    public void onEnterForeground(Activity activity) {
        // A foreground with no earlier background reports 0. Otherwise, for example, background at
        // 1000 and foreground at 4000 reports 3000. backgroundSince is not reset, so a second
        // foreground call measures from the same background time.
        long away = backgroundSince == 0L ? 0L : System.currentTimeMillis() - backgroundSince;
        EventTracker.send("app_foreground", "page", activity.getLocalClassName(), "background_millis", String.valueOf(away));
    }
}
