/*
 * Keeps a static map from url to its latest task and starts new tasks through start, with the
 * shared dispatcher as each task's listener. The dispatcher turns task events into url-keyed calls
 * to every registered listener, on the main thread, where the task posts them. The static queries
 * read the map and the files on disk, so they work even before getInstance is called.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's download engine for advertised apps: one {@link DownloadTask} per url into the app's download folder,
 * one at a time per url (a second start while it runs only adds its finish listener), paused and taken up again from
 * where it stopped; its listeners hear every task by url. getDownloader and getInstance, and the pairs of
 * queries below, are the same engine under the names its callers use.
 */
public class DownloadUtils {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile DownloadUtils instance;
    /**
     * Entries are replaced on the next start for the same url but never removed, so a finished
     * task keeps answering status and size queries.
     */
    private static final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Context context;

    /** Passes each task's events to the engine's listeners. */
    private final DownloadListener dispatcher = new DownloadListener() {
        // Each override passes on the url only; the event's other numbers are dropped or, for
        // progress, replaced as noted below.
        @Override
        public void onStart(DownloadTask task) {
            for (DownloadListener l : listeners) {
                l.onStarted(task.getUrl());
            }
        }

        @Override
        public void onResume(DownloadTask task, int currentLength, int totalLength) {
            for (DownloadListener l : listeners) {
                // Unless a listener overrides onResume(String), the base class turns this into
                // onStarted.
                l.onResume(task.getUrl());
            }
        }

        @Override
        public void onProgress(DownloadTask task, int currentLength, int totalLength) {
            for (DownloadListener l : listeners) {
                // Passes the task's total as a long, rather than the int form the task reports, so
                // totals above the int range are not cut short here.
                l.onProgress(task.getUrl(), currentLength, task.getTotalBytes());
            }
        }

        @Override
        public void onPause(DownloadTask task) {
            for (DownloadListener l : listeners) {
                l.onPaused(task.getUrl());
            }
        }

        @Override
        public void onComplete(DownloadTask task) {
            for (DownloadListener l : listeners) {
                l.onCompleted(task.getUrl());
            }
        }

        @Override
        public void onError(DownloadTask task, Throwable e) {
            for (DownloadListener l : listeners) {
                l.onFailed(task.getUrl());
            }
        }
    };

    private DownloadUtils(Context context) {
        // Keeps the application context, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static DownloadUtils getInstance(Context context) {
        // The first caller's context is the one kept; contexts passed in later calls are ignored.
        if (instance == null) {
            synchronized (DownloadUtils.class) {
                if (instance == null) {
                    instance = new DownloadUtils(context);
                }
            }
        }
        return instance;
    }

    public static DownloadUtils getDownloader(Context context) {
        return getInstance(context);
    }

    public void addDownloadListener(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerDownloadListener(DownloadListener listener) {
        addDownloadListener(listener);
    }

    /** forceReDownload: start over rather than go on from a partial file */
    public void download(String url, String name, boolean forceReDownload) {
        start(url, name, null, forceReDownload);
    }

    public void startDownloadTask(String url, String title, boolean forceReDownload) {
        download(url, title, forceReDownload);
    }

    public void downloadWithListener(String url, String tag, DownloadTask.FinishListener finishListener) {
        start(url, tag, finishListener, false);
    }

    /**
     * Synchronized so that two starts for the same url cannot both create a task. While a task
     * runs, only the finish listener is added, and that call's tag and force flag have no effect.
     * Otherwise a new task replaces the old map entry.
     */
    private synchronized void start(String url, String tag, DownloadTask.FinishListener finishListener, boolean force) {
        DownloadTask task = tasks.get(url);
        if (task != null && task.isRunning()) {
            task.addFinishListener(finishListener);
            return;
        }
        // Progress is reported at most every 200 ms, with no limit on the number of callbacks.
        task = new DownloadTask(url).setPath(getFilePath(url)).setTag(tag).setForceReDownload(force)
                .setCallbackProgressMinInterval(200).setListener(dispatcher).addFinishListener(finishListener);
        tasks.put(url, task);
        task.start();
    }

    public void pause(String url) {
        DownloadTask task = tasks.get(url);
        if (task != null) {
            task.pause();
        }
    }

    /**
     * Only pauses: the map entry and the .tmp file stay, so getStatus then reports the url as
     * paused.
     */
    public void removeDownloadTask(String url) {
        pause(url);
    }

    private static Context context() {
        // Before getInstance has run, paths are built from the SDK's application context.
        return instance != null ? instance.context : SceneAdSdk.getApplication();
    }

    public static String getFilePath(String url) {
        Context context = context();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to a Downloads folder in internal storage when external storage is not
        // available.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        // Named after the url's hashCode in unsigned hex: a hash of 255 gives "ff.apk", and a hash
        // of -1 gives "ffffffff.apk".
        return new File(dir, Integer.toHexString(url.hashCode()) + ".apk").getPath();
    }

    public static String getDownloadFilePath(String url) {
        return getFilePath(url);
    }

    /** The task's status; with no task, a finished file is completed and a partial one paused. */
    public static int getStatus(String url) {
        DownloadTask task = tasks.get(url);
        // A task that has never started counts the same as having no task, so the file checks
        // decide.
        if (task != null && task.getStatus() != DownloadTask.STATUS_NONE) {
            return task.getStatus();
        }
        if (isDownloaded(url)) {
            return DownloadTask.STATUS_COMPLETED;
        }
        // A leftover .tmp file with no task in memory is reported as paused.
        return new File(getFilePath(url) + ".tmp").exists() ? DownloadTask.STATUS_PAUSED : DownloadTask.STATUS_NONE;
    }

    public static int getDownloadStatus(String url) {
        return getStatus(url);
    }

    public static boolean isDownloaded(String url) {
        return new File(getFilePath(url)).isFile();
    }

    public static boolean isDownloadComplete(String url) {
        return isDownloaded(url);
    }

    public static long getSoFarBytes(String url) {
        DownloadTask task = tasks.get(url);
        // With no task in memory the answer is 0, even when a finished file is on disk.
        return task != null ? task.getSoFarBytes() : 0;
    }

    public static long getDownloadedSize(String url) {
        return getSoFarBytes(url);
    }

    public static long getTotalBytes(String url) {
        DownloadTask task = tasks.get(url);
        return task != null ? task.getTotalBytes() : -1;
    }

    public static long getTotalSize(String url) {
        return getTotalBytes(url);
    }

    /** 0..100 */
    public static int getProgress(String url) {
        if (isDownloaded(url)) {
            return 100;
        }
        long total = getTotalBytes(url);
        // For example, 2500000 of 10000000 bytes gives 25. The multiplication is done in long, so
        // large sizes do not overflow before the division.
        return total > 0 ? (int) (getSoFarBytes(url) * 100 / total) : 0;
    }

    /**
     * The same id DownloadNotifier uses, so this id addresses that url's notification.
     */
    public static int getNotificationId(String url) {
        return url.hashCode();
    }
}
