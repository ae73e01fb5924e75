package unnamed;

/** Whether the app's main process has started a session, and whether the channel activation was settled in this install. */
public final class ProcessState {
    private static volatile boolean started;

    public static void setStarted(boolean value) {
        started = value;
    }

    public static boolean isStarted() {
        return started;
    }

    public static boolean isHandled() {
        return PrefsConfig.isEnabled();
    }

    /** An inactive start is to be reported unless the install was judged natural. */
    public static boolean needsReport() {
        return !PrefsConfig.isFlagOn();
    }
}
