/*
 * Runs one url download on a pool of three threads shared by every task. start queues run, run
 * calls fetch in a retry loop, and fetch streams the HTTP body into the temporary file while
 * counting bytes. Status, progress and the pause flag sit in volatile fields that the worker
 * writes and other threads read. Every event goes through post onto the main looper, and finish
 * adds a second main-thread step for the finish listeners. The path and the retry and progress
 * settings are read by the worker as it runs, so set them before start.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One download of a url into a file. It writes into "path.tmp" and renames it when all is there; a later start goes
 * on from the partial file (an HTTP range request) unless forced to start over. An I/O failure is retried as often as
 * set; the listener hears the task on the main thread, and the finish listeners when it completes or fails (a failed
 * task holds its error under tag key {@link #TAG_ERROR}).
 */
public class DownloadTask {
    /**
     * PENDING and RUNNING are the only positive codes, and they are exactly the ones isRunning
     * counts. The stopped states (completed, paused, error) are negative.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 3;
    public static final int STATUS_COMPLETED = -3;
    public static final int STATUS_PAUSED = -2;
    public static final int STATUS_ERROR = -1;
    public static final int TAG_ERROR = 999;

    /**
     * Inside this class and its subclasses, this nested interface hides the top-level
     * unnamed.DownloadCallback, which has the same simple name.
     */
    public interface DownloadCallback {
        void onResult(DownloadTask task);
    }

    /**
     * Lets a lambda implement onFinished; the finish step calls onResult, and onResult forwards to
     * onFinished.
     */
    public interface FinishListener extends DownloadCallback {
        void onFinished(DownloadTask task);

        @Override
        default void onResult(DownloadTask task) {
            onFinished(task);
        }
    }

    /**
     * With three threads, a fourth task started while three are running waits in the pool queue in
     * STATUS_PENDING.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private String path;
    private Object tag;
    private final SparseArray<Object> tags = new SparseArray<>();
    private boolean forceReDownload;
    private int autoRetryTimes;
    private int minIntervalMillis;
    private int progressTimes;
    /**
     * post reads this field at delivery time, so a listener swapped while the task runs hears the
     * events delivered after the swap.
     */
    private volatile DownloadListener listener;
    /**
     * Package-private so that DownloadTaskImpl can expose it. The copy-on-write list lets the main
     * thread iterate it while other threads add or remove listeners.
     */
    final List<DownloadCallback> finishListeners = new CopyOnWriteArrayList<>();
    private volatile int status = STATUS_NONE;
    private volatile boolean pauseRequested;
    private volatile long soFarBytes;
    private volatile long totalBytes = -1;

    public DownloadTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public DownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public DownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTagByKey(int key) {
        return tags.get(key);
    }

    public DownloadTask setForceReDownload(boolean force) {
        forceReDownload = force;
        return this;
    }

    public DownloadTask setAutoRetryTimes(int times) {
        autoRetryTimes = times;
        return this;
    }

    public DownloadTask setCallbackProgressMinInterval(int millis) {
        minIntervalMillis = millis;
        return this;
    }

    /** At most this many progress callbacks over the whole download. */
    public DownloadTask setCallbackProgressTimes(int times) {
        progressTimes = times;
        return this;
    }

    public DownloadTask setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A null listener, or one already in the list, is ignored, so each listener is told at most
     * once per finish.
     */
    public DownloadTask addFinishListener(DownloadCallback finishListener) {
        if (finishListener != null && !finishListeners.contains(finishListener)) {
            finishListeners.add(finishListener);
        }
        return this;
    }

    public void removeFinishListener(DownloadCallback finishListener) {
        finishListeners.remove(finishListener);
    }

    public int getStatus() {
        return status;
    }

    public boolean isRunning() {
        return status == STATUS_PENDING || status == STATUS_RUNNING;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    /** -1 while the size is not known */
    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * Synchronized together with the isRunning check, so a second start during a run returns
     * without queuing a second worker. After completion the .tmp file has been renamed away, so
     * starting again downloads from byte 0.
     */
    public synchronized void start() {
        if (isRunning()) {
            return;
        }
        pauseRequested = false;
        status = STATUS_PENDING;
        tags.remove(TAG_ERROR);
        POOL.execute(this::run);
    }

    /**
     * Only sets the flag. The worker notices it before connecting, after each buffer it writes, or
     * when an I/O error occurs. A later start clears the flag.
     */
    public void pause() {
        pauseRequested = true;
    }

    private void run() {
        File tmp = new File(path + ".tmp");
        if (forceReDownload) {
            // The partial file is deleted only here, at the start of a run, so retries within the
            // same run still resume from what they have written.
            tmp.delete();
        }
        // There is one attempt plus up to autoRetryTimes retries. With 2, tries 0 and 1 fail into
        // a retry and the third failure becomes an error, for 3 attempts in all; with the default
        // 0 there is no retry.
        for (int tries = 0; ; tries++) {
            try {
                fetch(tmp);
                return;
            } catch (IOException e) {
                // A failure that happens while a pause is requested, such as the stream breaking,
                // is reported as a pause rather than an error.
                if (pauseRequested) {
                    paused();
                    return;
                }
                if (tries < autoRetryTimes) {
                    int retry = tries + 1;
                    // The retry starts at once, which is why the reported sleep time is 0.
                    post(l -> l.onRetry(this, e, retry, 0));
                    continue;
                }
                // The error is stored before the status changes and the listeners are told, so a
                // finish listener can read it back with getTagByKey(TAG_ERROR).
                tags.put(TAG_ERROR, e);
                status = STATUS_ERROR;
                finish(l -> l.onError(this, e));
                return;
            }
        }
    }

    private void fetch(File tmp) throws IOException {
        // A pause requested while the task was still queued, or between retries, stops the task
        // before it opens any connection.
        if (pauseRequested) {
            paused();
            return;
        }
        tmp.getParentFile().mkdirs();
        // A missing file has length 0, so no Range header is sent and the download starts from the
        // beginning.
        long have = tmp.length();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(15_000);
        if (have > 0) {
            // With 4096 bytes already on disk the header is "bytes=4096-", asking only for the
            // rest.
            connection.setRequestProperty("Range", "bytes=" + have + "-");
        }
        try {
            int code = connection.getResponseCode();
            // Any other code, including a refused range, becomes an IOException and counts toward
            // the retries.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " " + url);
            }
            // A 206 response means the server honoured the range. A 200 response means a full
            // body, so the count restarts at 0 and the file is opened without append, which
            // overwrites the partial data.
            boolean resumed = code == HttpURLConnection.HTTP_PARTIAL;
            long length = connection.getContentLengthLong();
            soFarBytes = resumed ? have : 0;
            // When resuming, the content length covers only the rest: 4096 bytes on disk plus a
            // length of 6000 gives a total of 10096. An unknown length leaves the total at -1.
            totalBytes = length < 0 ? -1 : soFarBytes + length;
            status = STATUS_RUNNING;
            if (resumed) {
                post(l -> l.onResume(this, (int) soFarBytes, (int) totalBytes));
            } else {
                post(l -> l.onStart(this));
            }
            long lastTime = System.currentTimeMillis();
            long lastBytes = soFarBytes;
            // Opens the file in append mode only when resuming, so that the new bytes follow the
            // ones already on disk.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp, resumed)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    soFarBytes += n;
                    // The check comes after the write, so every byte already read is kept in the
                    // .tmp file and the next start resumes from it.
                    if (pauseRequested) {
                        paused();
                        return;
                    }
                    long now = System.currentTimeMillis();
                    // Splits the download into progressTimes equal steps and lets progress through
                    // only when a step boundary is crossed. With 10 steps and a total of 1000,
                    // going from 150 to 210 bytes gives 1 then 2, which passes; going from 150 to
                    // 190 stays at 1, which does not. With no limit or an unknown total, every
                    // buffer passes.
                    boolean step = progressTimes <= 0 || totalBytes <= 0
                            || soFarBytes * progressTimes / totalBytes > lastBytes * progressTimes / totalBytes;
                    // Both gates must pass; a minimum interval of 0 makes the time gate pass on
                    // every buffer.
                    if (now - lastTime >= minIntervalMillis && step) {
                        // Bytes per millisecond, about KB/s: 50000 bytes in 250 ms gives 200.
                        // Math.max avoids dividing by zero when no time has passed.
                        int speedKb = (int) ((soFarBytes - lastBytes) / Math.max(1, now - lastTime));
                        int time = (int) (now - lastTime);
                        // The values are copied into locals because the lambda runs later on the
                        // main thread, while soFarBytes keeps changing.
                        int current = (int) soFarBytes;
                        post(l -> {
                            l.onProgress(this, current, (int) totalBytes);
                            l.onSpeedChange(this, speedKb, time);
                        });
                        lastTime = now;
                        lastBytes = soFarBytes;
                    }
                }
            }
            // A stream that ends before the announced total becomes an IOException, so a retry can
            // resume from the bytes already written.
            if (totalBytes > 0 && soFarBytes < totalBytes) {
                throw new IOException("closed at " + soFarBytes + " of " + totalBytes);
            }
            File file = new File(path);
            // Any existing file at the final path is deleted first so that the rename can take its
            // place.
            file.delete();
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot write " + path);
            }
            // Status is set before the listeners are posted, so they see the task as completed.
            status = STATUS_COMPLETED;
            finish(l -> l.onComplete(this));
        } finally {
            connection.disconnect();
        }
    }

    private void paused() {
        status = STATUS_PAUSED;
        post(l -> l.onPause(this));
    }

    private interface Call {
        void on(DownloadListener listener);
    }

    /** Tells the listener on the main thread. */
    private void post(Call call) {
        // Runs on the main thread. If no listener is set when the posted code runs, the event is
        // dropped.
        MAIN.post(() -> {
            DownloadListener l = listener;
            if (l != null) {
                call.on(l);
            }
        });
    }

    /** Tells the listener, then the finish listeners, that the task completed or failed. */
    private void finish(Call call) {
        // Both posts go to the same main-thread handler and run in order, so the listener always
        // hears the event before any finish listener.
        post(call);
        MAIN.post(() -> {
            for (DownloadCallback finishListener : finishListeners) {
                finishListener.onResult(this);
            }
        });
    }
}
