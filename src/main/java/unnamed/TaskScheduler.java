/*
 * Runs tasks after a delay on the main thread, through one Handler bound to the main Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Delayed tasks on the main thread.
 */
public final class TaskScheduler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskScheduler() {
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
