/*
 * Runs a network speed test on its own worker thread. It resolves the target address and times one
 * HEAD request. It then runs threadCount parallel downloads, followed by threadCount parallel
 * uploads, each for duration seconds. Every listener call is posted to the main looper through
 * mainHandler. Each open connection is registered in the shared connections list, so stop() can
 * disconnect it from another thread, and the volatile stopped flag is checked by every loop and by
 * open(). Build an instance with Builder and call start(); stop() drops pending callbacks and
 * suppresses the final result.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorvaria.base.utils.CleanerSpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 网速测试：先测延迟，再多线程下载、上传各 duration 秒，按实际传输的字节数算速度。
 * 测试地址是 url()；它不是完整地址时拼在设置项 {@link CleanerSpUtil#SETTING_SPEED_TEST_URL} 后面，
 * 两者都没有时测试失败（延迟 null，速度 -1）。回调都在主线程。
 */
public class SpeedTestTask {

    public interface OnDelayListener {
        /**
         * @param delay 延迟毫秒，失败为 null
         */
        void onDelay(Long delay);
    }

    /**
     * Used as both connect and read timeout in open(), and as the per-thread join wait in measure.
     */
    private static final int TIMEOUT = 5000;
    /**
     * Milliseconds between onSpeedUpdate samples, about five updates per second.
     */
    private static final long UPDATE_INTERVAL = 200L;
    /**
     * 16 KiB: the read buffer, the chunk size for uploads, and the size of each upload write.
     */
    private static final int BUFFER_SIZE = 16 * 1024;

    private final String url;
    private final int threadCount;
    private final int duration;
    private final SpeedTestCallback callback;
    private final OnDelayListener delayListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by synchronizing on the list itself; holds connections opened by open() and not yet
     * released, so stop() can disconnect them.
     */
    private final List<HttpURLConnection> connections = new ArrayList<>();
    /**
     * volatile because stop() writes it on the caller's thread while the worker and transfer
     * threads read it.
     */
    private volatile boolean stopped;
    private Thread worker;

    /**
     * Clamps threadCount and duration to at least 1, so a duration of 0 becomes a 1-second test.
     */
    private SpeedTestTask(Builder builder) {
        url = builder.url;
        threadCount = Math.max(1, builder.threadCount);
        duration = Math.max(1, builder.duration);
        callback = builder.callback;
        delayListener = builder.delayListener;
    }

    /**
     * Resets stopped so the task can run again after stop(), and replaces worker with a new thread
     * on each call.
     */
    public void start() {
        stopped = false;
        worker = new Thread(this::run, "speed-test");
        worker.start();
    }

    /**
     * Order matters. stopped is set first so open(), which checks it under the same lock, refuses
     * new connections. Queued main-thread callbacks are dropped next. Live connections are then
     * disconnected to unblock reads and writes, and the worker is interrupted to wake it from
     * sleep or join.
     */
    public void stop() {
        stopped = true;
        mainHandler.removeCallbacksAndMessages(null);
        synchronized (connections) {
            for (HttpURLConnection connection : connections) {
                connection.disconnect();
            }
            connections.clear();
        }
        if (worker != null) {
            worker.interrupt();
        }
    }

    private String resolveUrl() {
        String target = url == null ? "" : url;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            return target;
        }
        String base = CleanerSpUtil.INSTANCE.getSetting(CleanerSpUtil.SETTING_SPEED_TEST_URL);
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        return base + target;
    }

    /**
     * Order is onStart, delay, download, upload, then the final result. onDelay is posted even
     * when the delay fails (null), after which finish reports -1 for both.
     */
    private void run() {
        post(() -> {
            if (callback != null) callback.onStart();
        });
        String target = resolveUrl();
        Long delay = target == null ? null : measureDelay(target);
        post(() -> {
            if (delayListener != null) delayListener.onDelay(delay);
        });
        if (delay == null) {
            finish(-1, -1);
            return;
        }
        // The download speed is passed in so that upload updates keep reporting it as the down
        // value.
        long down = measure(target, true, 0);
        // A stop during download ends the run with no upload and no final callback.
        if (stopped) return;
        // Upload is skipped when download failed, and a failure of either phase reports -1 for
        // both.
        long up = down < 0 ? -1 : measure(target, false, down);
        finish(down < 0 || up < 0 ? -1 : down, down < 0 || up < 0 ? -1 : up);
    }

    /**
     * When stopped, nothing is posted, so a cancelled test never gets onSpeedFinished.
     */
    private void finish(long down, long up) {
        if (stopped) return;
        post(() -> {
            if (callback != null) callback.onSpeedFinished(down, up);
        });
    }

    /**
     * Measures milliseconds from opening the connection until the HEAD status arrives, so
     * connection setup is included. A status of 400 or more, or any exception, gives null, which
     * makes run end the test.
     */
    private Long measureDelay(String target) {
        HttpURLConnection connection = null;
        try {
            long begin = System.nanoTime();
            connection = open(target);
            connection.setRequestMethod("HEAD");
            int code = connection.getResponseCode();
            if (code >= 400) return null;
            return (System.nanoTime() - begin) / 1_000_000L;
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            release(connection);
        }
    }

    /**
     * 多线程下载或上传 duration 秒
     *
     * @return 平均速度 字节/秒，全部线程失败为 -1
     */
    private long measure(String target, boolean download, long downSpeed) {
        // bytes is summed by all transfer threads; failures counts the threads whose transfer
        // returned false.
        AtomicLong bytes = new AtomicLong();
        AtomicLong failures = new AtomicLong();
        long begin = System.currentTimeMillis();
        // An absolute deadline shared by all threads, e.g. begin 10_000 with duration 3 gives end
        // 13_000.
        long end = begin + duration * 1000L;
        List<Thread> threads = new ArrayList<>();
        for (int i = 0; i < threadCount; i++) {
            Thread thread = new Thread(() -> {
                if (!transfer(target, download, end, bytes)) failures.incrementAndGet();
            }, "speed-test-" + i);
            threads.add(thread);
            thread.start();
        }
        long lastBytes = 0;
        long lastTime = begin;
        // Sampling ends on stop, at the deadline, or once every thread has failed.
        while (!stopped && System.currentTimeMillis() < end && failures.get() < threadCount) {
            try {
                Thread.sleep(UPDATE_INTERVAL);
            } catch (InterruptedException e) {
                break;
            }
            long now = System.currentTimeMillis();
            long total = bytes.get();
            // Speed over the last interval, e.g. 320_000 new bytes in 200 ms gives 1_600_000
            // bytes/s; max(1, …) avoids dividing by zero.
            long current = (total - lastBytes) * 1000L / Math.max(1, now - lastTime);
            lastBytes = total;
            lastTime = now;
            // During download, up is reported as 0; during upload, down stays at the measured
            // download speed.
            long down = download ? current : downSpeed;
            long up = download ? 0 : current;
            // The posted runnable checks stopped again because it runs later, possibly after
            // stop().
            post(() -> {
                if (!stopped && callback != null) callback.onSpeedUpdate(down, up);
            });
        }
        // Each join is bounded by TIMEOUT, so a stuck thread cannot hold measure indefinitely; an
        // interrupt stops waiting for the rest.
        for (Thread thread : threads) {
            try {
                thread.join(TIMEOUT);
            } catch (InterruptedException e) {
                break;
            }
        }
        // -1 only when every thread failed; if only some fail, the speed is computed from the
        // bytes the others moved.
        if (failures.get() >= threadCount) return -1;
        // Elapsed time is capped at the deadline, so late-finishing threads do not lower the
        // average, e.g. 6_000_000 bytes over 3000 ms gives 2_000_000 bytes/s. An early stop uses
        // the shorter real time.
        long elapsed = Math.max(1, Math.min(System.currentTimeMillis(), end) - begin);
        return bytes.get() * 1000L / elapsed;
    }

    /**
     * 一个线程反复下载或上传直到 end
     *
     * @return false 连接失败
     */
    private boolean transfer(String target, boolean download, long end, AtomicLong bytes) {
        // One buffer per thread; for uploads its contents, zeros from allocation, are sent as they
        // are.
        byte[] buffer = new byte[BUFFER_SIZE];
        boolean ok = false;
        // Opens a fresh connection each round until the deadline or a stop, so a short download is
        // fetched repeatedly.
        while (!stopped && System.currentTimeMillis() < end) {
            HttpURLConnection connection = null;
            try {
                connection = open(target);
                if (download) {
                    // An error status ends this thread; ok keeps whatever earlier rounds set.
                    if (connection.getResponseCode() >= 400) break;
                    try (InputStream in = connection.getInputStream()) {
                        int n;
                        // Reading stops at the deadline, on stop, or at the end of the body,
                        // counting each chunk as it arrives.
                        while (!stopped && System.currentTimeMillis() < end && (n = in.read(buffer)) != -1) {
                            bytes.addAndGet(n);
                            ok = true;
                        }
                    }
                } else {
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    // Chunked streaming sends the body as it is written, with no Content-Length
                    // and no full buffering.
                    connection.setChunkedStreamingMode(BUFFER_SIZE);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    try (OutputStream out = connection.getOutputStream()) {
                        while (!stopped && System.currentTimeMillis() < end) {
                            out.write(buffer);
                            // Bytes are counted as soon as they are written to the stream, before
                            // the server responds.
                            bytes.addAndGet(buffer.length);
                        }
                    }
                    if (connection.getResponseCode() >= 400) break;
                    ok = true;
                }
            } catch (IOException | RuntimeException e) {
                // a stop() disconnects the connection from another thread; HttpURLConnection may then throw either
                break;
            } finally {
                release(connection);
            }
        }
        return ok;
    }

    /**
     * Each connection gets timeouts and no caching, then is registered for stop(). Checking
     * stopped inside the lock means a connection opened after stop() cleared the list is refused
     * rather than left connected.
     */
    private HttpURLConnection open(String target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setUseCaches(false);
        synchronized (connections) {
            if (stopped) throw new IOException("stopped");
            connections.add(connection);
        }
        return connection;
    }

    /**
     * Accepts null because the finally blocks in callers run even when open() threw before a
     * connection existed.
     */
    private void release(HttpURLConnection connection) {
        if (connection == null) return;
        connection.disconnect();
        synchronized (connections) {
            connections.remove(connection);
        }
    }

    /**
     * Every callback goes through mainHandler, so it runs on the main thread and stop() can remove
     * any still pending.
     */
    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Defaults are one thread and three seconds; the task's constructor applies the lower bounds.
     */
    public static class Builder {
        private String url;
        private int threadCount = 1;
        private int duration = 3;
        private SpeedTestCallback callback;
        private OnDelayListener delayListener;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder threadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        /**
         * @param duration 下载、上传各测试多少秒
         */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder callback(SpeedTestCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder onDelay(OnDelayListener listener) {
            this.delayListener = listener;
            return this;
        }

        public SpeedTestTask build() {
            return new SpeedTestTask(this);
        }
    }
}
