/*
 * Keeps download tasks in a named subfolder of the app cache directory and supports pausing and
 * later restarting them. startDownload creates a task through Downloader, adds it to runningTasks,
 * sets its path and options, and attaches listeners that log and forward results to the caller's
 * callback. pauseAll pauses every running task, saves its url, file name and first finish listener
 * into pausedTasks, then empties runningTasks. resumeAll restarts each saved entry through
 * startDownload and empties pausedTasks. All three methods lock on the class, so these list
 * changes never overlap.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 下载任务管理器
 */
public class DownloadTaskManager2 {

    /**
     * Every task created by startDownload, in start order; pauseAll is the only place it is
     * cleared, so finished tasks stay here until then.
     */
    private static final List<DownloadTask> runningTasks = new ArrayList<>();
    /**
     * Snapshots written by pauseAll and read, then cleared, by resumeAll.
     */
    private static final List<TaskState> pausedTasks = new ArrayList<>();

    private static final String LOG_TAG = StringDecoder.a("");
    private static final String DOWNLOAD_DIR_NAME = StringDecoder.a("");


    /**
     * Resolves to the named subfolder of the application's cache directory; nothing here creates
     * that folder.
     */
    public static String getDownloadDir() {
        return getCacheDirPath() + File.separator + DOWNLOAD_DIR_NAME;
    }

    public static String getFilePath(String fileName) {
        return getDownloadDir() + File.separator + fileName;
    }

    public static String getCacheDirPath() {
        return SceneAdSdk.getApplication().getCacheDir().getAbsolutePath();
    }

    /**
     * The name is the encoded url followed by the url's tail from the last occurrence of the
     * decoded marker, so the same url always maps to the same file. The url must contain that
     * marker: otherwise lastIndexOf yields -1 and substring throws.
     */
    public static String buildFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String suffix = url.substring(url.lastIndexOf(StringDecoder.a("")));
        String prefix = EncodeUtils.encode(url);

        return prefix + suffix;
    }

    /**
     * For a null or empty url, buildFileName returns null and string concatenation turns it into
     * the literal name "null".
     */
    public static String getFilePathForUrl(String url) {
        return getFilePath(buildFileName(url));
    }

    public static synchronized void pauseAll() {
        Iterator<DownloadTask> iterator = runningTasks.iterator();
        while (iterator.hasNext()) {
            DownloadTask task = iterator.next();
            // Tasks that are not running get no snapshot and are simply dropped when the list is
            // cleared below.
            if (task.isRunning()) {
                task.pause();
                // 保存正在执行的任务信息
                TaskState taskState = new TaskState();
                taskState.setUrl(task.getUrl());
                // Only the file name is kept; resumeAll rebuilds the full path through
                // getFilePath, which gives the same folder startDownload used.
                taskState.setFileName(new File(task.getPath()).getName());
                if (task instanceof DownloadTaskImpl) {
                    DownloadTaskImpl taskSupport = (DownloadTaskImpl) task;
                    if (taskSupport.getFinishListeners() != null && taskSupport.getFinishListeners().size() > 0) {
                        // The listener is held weakly, so if nothing else keeps it alive it can be
                        // collected, and the resumed task then reports to no callback.
                        taskState.setListener(new WeakReference<>(taskSupport.getFinishListeners().get(0)));
                    }
                }
                pausedTasks.add(taskState);
            }
        }
        runningTasks.clear();
    }

    public static synchronized void resumeAll() {
        Iterator<TaskState> iterator = pausedTasks.iterator();
        while (iterator.hasNext()) {
            TaskState taskState = iterator.next();

            DownloadTask.DownloadCallback callback = null;
            if (taskState.getListener() != null) {
                callback = taskState.getListener().get();
            }
            LogUtils.logi(null, StringDecoder.a("") + taskState.getUrl() + StringDecoder.a("") + taskState.getFileName());
            // startDownload adds to runningTasks, not pausedTasks, so this iteration is not
            // disturbed; the class lock is reentrant, so the nested synchronized call does not
            // block.
            startDownload(taskState.getUrl(), taskState.getFileName(), callback);
        }
        pausedTasks.clear();
    }

    /**
     * Every task gets forced re-download, three automatic retries and a 1000 progress callback
     * interval. The callback is reached both through the finish listener and from onError, and a
     * null callback is skipped in both places.
     */
    public static synchronized void startDownload(String url, final String fileName, final DownloadTask.DownloadCallback callback) {
        DownloadTask task = Downloader.getInstance().create(url);
        runningTasks.add(task);
        task.setPath(getFilePath(fileName))
                .setTag(url)
                .setForceReDownload(true)
                .setAutoRetryTimes(3)
                .setCallbackProgressMinInterval(1000)
                .addFinishListener(finishedTask -> {
                    if (callback != null) {
                        callback.onResult(finishedTask);
                    }
                })
                .setListener(new NoOpDownloadListener() {

                    @Override
                    public void onPause(DownloadTask task) {
                        LogUtils.logi(StringDecoder.a(""), StringDecoder.a("") + task.getTag() + StringDecoder.a(""));
                    }

                    @Override
                    public void onError(DownloadTask task, Throwable e) {
                        LogUtils.loge(StringDecoder.a(""), StringDecoder.a("") + task.getTag() + StringDecoder.a("") + e.getMessage());
                        LogUtils.logw(StringDecoder.a(""), StringDecoder.a("") + task.getTag() + StringDecoder.a(""));

                        // Failures are passed to the callback as a result too, carrying the failed
                        // task, so the callback must check the task's state itself.
                        if (callback != null) {
                            callback.onResult(task);
                        }
                    }


                    @Override
                    public void onProgress(DownloadTask task, int currentLen, int totalBytes) {
                        LogUtils.logi(StringDecoder.a(""), StringDecoder.a("") + task.getTag() + StringDecoder.a(""));

                    }

                    @Override
                    public void onSpeedChange(DownloadTask task, int speedKb, int lastTime) {
                        LogUtils.logi(StringDecoder.a(""), StringDecoder.a("") + task.getTag() + StringDecoder.a("") + lastTime + StringDecoder.a("") + speedKb);
                    }

                    @Override
                    public void onRetry(DownloadTask task, Throwable e, int retryCount, int sleepTime) {
                        LogUtils.logw(StringDecoder.a(""), StringDecoder.a("") + task.getTag() + StringDecoder.a("") + retryCount + StringDecoder.a("") + Thread.currentThread());
                    }


                    @Override
                    public void onComplete(DownloadTask task) {
                        LogUtils.logi(StringDecoder.a(""), StringDecoder.a("") + task.getTag() + StringDecoder.a(""));

                    }
                });
        task.start();
    }

    /**
     * Holds what resumeAll needs to restart a paused download; the private constructor means only
     * this class creates instances.
     */
    public static final class TaskState {
        private String url;
        private String fileName;
        private WeakReference<DownloadTask.DownloadCallback> listener;

        private TaskState() {
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public WeakReference<DownloadTask.DownloadCallback> getListener() {
            return listener;
        }

        public void setListener(WeakReference<DownloadTask.DownloadCallback> listener) {
            this.listener = listener;
        }
    }
}
