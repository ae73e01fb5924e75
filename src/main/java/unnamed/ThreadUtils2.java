package unnamed;

/** Main-thread helpers under the names the older SDK classes call; they run on ThreadUtils' handlers. */
public final class ThreadUtils2 {
    private ThreadUtils2() {
    }

    public static void post(Runnable runnable) {
        ThreadUtils.post(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils.postMainDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        ThreadUtils.execute(runnable);
    }
}
