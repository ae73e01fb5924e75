package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main-thread posting (execute, run/post on UI, delayed runs, cancel) and a small background pool.
 */
public final class BackgroundExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private BackgroundExecutor() {
    }

    /** Runs the task on the main thread after the current work. */
    public static void execute(Runnable task) {
        MAIN.post(task);
    }

    public static void postToUiThread(Runnable task) {
        MAIN.post(task);
    }

    /** Posts the task to the main thread, or runs it now when already there and {@code runNowOnMain} is set. */
    public static void postToUiThread(Runnable task, boolean runNowOnMain) {
        if (runNowOnMain) {
            runInUiThread(task);
        } else {
            MAIN.post(task);
        }
    }

    /** Runs the task now when on the main thread, else posts it there. */
    public static void runInUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        runInUiThread(task);
    }

    public static void runInMainThread(Runnable task) {
        runInUiThread(task);
    }

    public static void runOnMain(Runnable task) {
        runInUiThread(task);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void postBackgroundDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        MAIN.removeCallbacks(task);
    }

    public static void runInBackground(Runnable task) {
        POOL.execute(task);
    }

    public static void runAsync(Runnable task) {
        POOL.execute(task);
    }
}
