/*
 * Static helpers that post Runnables to a Handler on the main Looper, either directly or deferred
 * until the main message queue is idle.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Removes only posts still waiting in the handler. For postWhenIdle the handler holds a
     * wrapper lambda, not this runnable, so cancel does not stop it.
     */
    public static void cancel(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public static void postWhenIdle(final Runnable runnable) {
        postWhenIdleDelayed(runnable, 0L);
    }

    public static void postWhenIdleDelayed(final Runnable runnable, long delayMillis) {
        // Works in two stages: after the delay, a wrapper on the main thread adds an IdleHandler
        // to that thread's queue, and the runnable runs when the queue next goes idle; returning
        // false removes the IdleHandler, so it runs once.
        mainHandler.postDelayed(() -> Looper.myQueue().addIdleHandler(() -> {
            runnable.run();
            return false;
        }), delayMillis);
    }

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0L);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
