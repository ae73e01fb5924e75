package unnamed;

/** Runs work on the main thread (at once when already on it). */
public final class ThreadUtils2 {
    private ThreadUtils2() {
    }

    public static void runOnUiThread(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }

    public static void runInUiThread(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }
}
