package unnamed;

/** Whether the app's main process has started a session. */
public final class ProcessState {
    private static volatile boolean started;

    public static void setStarted(boolean value) {
        started = value;
    }

    public static boolean isStarted() {
        return started;
    }
}
