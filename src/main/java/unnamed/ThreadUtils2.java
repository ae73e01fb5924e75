package unnamed;

/** The SDK's threads: the main thread and a pool for background work (over {@link ThreadUtils}). */
public class ThreadUtils2 {
    public static void runOnMain(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }

    public static void runOnMainDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils.postMainDelayed(runnable, delayMillis);
    }

    /** Runs the task on the background pool. */
    public static void execute(Runnable runnable) {
        ThreadUtils.runInThreadPool(runnable);
    }
}
