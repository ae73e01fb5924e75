package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread after a delay, then every period; pause stops it until resume. */
public class RepeatingTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;
    private long period;
    private boolean paused;

    public void schedule(Runnable task, long delay, long period) {
        handler.removeCallbacks(tick);
        this.period = period;
        tick = () -> {
            task.run();
            handler.postDelayed(tick, this.period);
        };
        handler.postDelayed(tick, delay);
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (paused && tick != null) {
            paused = false;
            handler.postDelayed(tick, period);
        }
    }
}
