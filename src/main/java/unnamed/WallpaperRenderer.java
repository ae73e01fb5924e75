package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.blankj.utilcode.util.Utils;

/**
 * The live wallpaper's background thread for the wallpaper bitmap the engine draws: reads it again
 * each time the preview comes back into view (the user may have changed the phone's wallpaper meanwhile).
 * Pending reads are dropped while the preview is hidden.
 */
public class WallpaperRenderer {
    private HandlerThread thread;
    private Handler handler;

    private final Runnable refreshTask = () -> WallpaperBitmapManager.getInstance().refresh(Utils.getApp());

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("WallpaperRenderer");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public synchronized void resume() {
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.post(refreshTask);
        }
    }

    public synchronized void pause() {
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    public synchronized void release() {
        if (thread != null) {
            handler.removeCallbacksAndMessages(null);
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }
}
