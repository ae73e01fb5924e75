package unnamed;

import android.app.Activity;

/**
 * Page statistics: a page counts as shown each time it resumes.
 */
public final class PageTracker {

    private PageTracker() {
    }

    public static void trackPageResume(Activity activity) {
        StatisticsReporter.trackPageShow(activity.getClass().getSimpleName());
    }
}
