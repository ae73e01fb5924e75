/*
 * Routes image-loading tasks to thread pools and holds the state those tasks share. Submitted
 * tasks first go to a distributor executor. It checks the disk cache and hands each task to one of
 * two configured executors, recreating an executor it did not receive from the config if that
 * executor has been shut down. The shared state is a map from target id to URI, a lock per URI, a
 * pause flag with its monitor, and two flags for disabling the network and skipping the disk.
 * shutdown stops only the executors the config did not supply and clears both maps; later
 * submissions recreate those executors.
 */
package unnamed;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class ImageLoadEngine {

    public final LoaderConfig configuration;

    /**
     * Maps each target's id to the URI it currently expects; a later putUri for the same id
     * replaces the entry.
     */
    private final Map<Integer, String> uriMap = Collections.synchronizedMap(new HashMap<Integer, String>());
    /**
     * Weak keys let an entry vanish once its URI string is no longer referenced elsewhere; this
     * map is not synchronized.
     */
    private final Map<String, ReentrantLock> uriLockMap = new WeakHashMap<>();

    private Executor taskDistributor;
    private Executor diskExecutor;
    private Executor networkExecutor;

    /**
     * Read together with pauseLock: resume clears it before waking the threads that wait on that
     * monitor.
     */
    private final AtomicBoolean pauseFlag = new AtomicBoolean(false);//执行状态
    private final AtomicBoolean networkDisabled = new AtomicBoolean(false);
    private final AtomicBoolean skipDisk = new AtomicBoolean(false);

    private final Object pauseLock = new Object();

    public ImageLoadEngine(LoaderConfig configuration) {
        this.configuration = configuration;

        taskDistributor = ExecutorFactory.createTaskDistributor();
        diskExecutor = configuration.diskExecutor;
        networkExecutor = configuration.networkExecutor;
    }

    /**
     * Submits task to execution pool
     */
    public void submitLoadTask(final LoadAndDisplayImageTask task) {
        // The disk-cache lookup runs on the distributor thread, not on the caller's thread.
        taskDistributor.execute(new Runnable() {
            @Override
            public void run() {
                //是不是从磁盘缓存的
                File image = configuration.diskCache.get(task.s());
                boolean isImageCachedOnDisk = image != null && image.exists();
                // Executors are refreshed before routing, so a task is not handed to a pool that
                // shutdown has stopped.
                refreshExecutors();
                //已有磁盘缓存的交给 networkExecutor，否则交给 diskExecutor
                if (isImageCachedOnDisk) {
                    // A task whose image is already in the disk cache goes to networkExecutor; one
                    // without a cached file goes to diskExecutor.
                    networkExecutor.execute(task);
                } else {
                    diskExecutor.execute(task);
                }
            }
        });
    }

    private void refreshExecutors() {
        // 未自定义的线程池若已关闭，则重新创建一个
        if (!configuration.customDiskExecutor && ((ExecutorService) diskExecutor).isShutdown()) {
            this.diskExecutor = this.createExecutor();
        }
        if (!configuration.customNetworkExecutor && ((ExecutorService) networkExecutor).isShutdown()) {
            this.networkExecutor = this.createExecutor();
        }
    }

    /**
     * Skips the cache check and always uses networkExecutor.
     */
    public void submitNetworkTask(DisplayTask task) {
        refreshExecutors();
        networkExecutor.execute(task);
    }

    private Executor createExecutor() {
        return ExecutorFactory.createExecutor(configuration.threadPoolSize,
                configuration.threadPriority,
                configuration.tasksProcessingType);
    }

    public void distributeTask(Runnable command) {
        taskDistributor.execute(command);
    }

    /**
     * Returns the stored lock for this URI or creates and stores one, so equal URI strings share a
     * lock while the entry lasts.
     */
    public ReentrantLock getUriLock(String uri) {
        ReentrantLock lock = uriLockMap.get(uri);
        if (lock == null) {
            lock = new ReentrantLock();
            uriLockMap.put(uri, lock);
        }
        return lock;
    }

    public void putUri(ImageTarget imageAware, String uri) {
        uriMap.put(imageAware.getId(), uri);
    }

    public String getUri(ImageTarget imageAware) {
        return uriMap.get(imageAware.getId());
    }

    public AtomicBoolean getPauseState() {
        return pauseFlag;
    }

    public Object getPauseLock() {
        return pauseLock;
    }

    public void pause() {
        pauseFlag.set(true);
    }

    public void resume() {
        pauseFlag.set(false);
        // The flag is cleared before notifyAll, so woken waiters see it as false.
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    public void removeUri(ImageTarget imageAware) {
        uriMap.remove(imageAware.getId());
    }

    public void shutdown() {
        // shutdownNow interrupts running tasks; custom executors and the distributor are left
        // running.
        if (!configuration.customDiskExecutor) ((ExecutorService) diskExecutor).shutdownNow();
        if (!configuration.customNetworkExecutor) ((ExecutorService) networkExecutor).shutdownNow();
        uriMap.clear();
        uriLockMap.clear();
    }

    public boolean isNetworkDisabled() {
        return networkDisabled.get();
    }

    public void setNetworkDisabled(boolean networkDisabled) {
        this.networkDisabled.set(networkDisabled);
    }

    public boolean isSkipDisk() {
        return skipDisk.get();
    }

    public void setSkipDisk(boolean isSkipDisk) {
        this.skipDisk.set(isSkipDisk);
    }
}
