package unnamed;

/** Main-thread helpers under the names the older SDK classes call; they run on ThreadUtils' handlers; execute runs on its pool. */
public final class ThreadUtils2 {
    private ThreadUtils2() {
    }

    public static void post(Runnable runnable) {
        ThreadUtils.post(runnable);
    }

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

    public static void runOnMainThread(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils.postMainDelayed(runnable, delayMillis);
    }

    /** Runs on the main thread, at once when already on it. */
    public static void runOnUiThread(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }

    public static void runInUiThread(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }
}
