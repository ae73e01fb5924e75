package unnamed;

/** Reports an app lifecycle event with its kind. */
public final class StatsReporter {
    public static void report(String event, int kind) {
        ReportHelper.trackEvent(event, String.valueOf(kind));
    }
}
