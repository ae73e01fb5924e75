/*
 * Starts named downloads through DownloadManager2 and keeps their tasks keyed by name so they can
 * be paused. Each started name is added to an ordered set, and a background thread writes that set
 * as a JSON array to a file under a file lock. loadSavedUrls reads a JSON array file back into an
 * ordered set once a permission check passes. The task map is created lazily by startDownload.
 * release pauses the live tasks and drops both collections.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class DownloadRecordStore {
    /**
     * Names recorded for persistence, in insertion order. Because this is a LinkedHashSet,
     * starting the same name twice leaves one entry, so the written array is unchanged.
     */
    private Set<String> pendingUrls = new LinkedHashSet<>();
    /**
     * Live tasks keyed by name. It is null until the first startDownload and again after release.
     * Hashtable gives synchronized access to single operations.
     */
    private Map<String, DownloadTask2> taskMap;
    /**
     * File name that loadSavedUrls reads from.
     */
    private static final String FILE_NAME = StringDecoder.decode("");

    /**
     * Adds the name under the store's monitor, then rewrites the file on ThreadUtils2's executor
     * so the caller does not wait on file I/O or the lock.
     */
    private synchronized void persistUrl(String url) {
        pendingUrls.add(url);
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(IConstants.y.b, StringDecoder.decode(""));
                    RandomAccessFile raf = new RandomAccessFile(file, StringDecoder.decode(""));
                    FileChannel channel = raf.getChannel();
                    FileLock tryLock;
                    // Retries tryLock every 500 ms for as long as it throws IOException. There is
                    // no retry limit, so the worker thread keeps waiting until the lock call stops
                    // failing.
                    while (true) {
                        try {
                            tryLock = channel.tryLock();
                            break;
                        } catch (IOException ioe) {
                            LogUtils.loge(StringDecoder.decode(""), ioe);
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    //线程同步，先锁定对象
                    synchronized (DownloadRecordStore.this) {
                        JSONArray array = new JSONArray(pendingUrls);
                        String result = array.toString();
                        //写入数据.
                        raf.write(result.getBytes(StandardCharsets.UTF_8.name()));
                    }

                    // The file lock is released before the channel and file are closed, so the
                    // next writer can acquire it.
                    tryLock.release();
                    channel.close();
                    raf.close();
                } catch (IOException e) {
                    LogUtils.loge(StringDecoder.decode(""), e);
                }
            }
        });
    }

    /**
     * Pauses every non-null task, then clears and nulls both collections. The file on disk is not
     * touched, so names written earlier stay there.
     */
    public synchronized void release() {
        if (taskMap != null) {
            for (DownloadTask2 task : taskMap.values()) {
                if (task != null) {
                    task.pause();
                }
            }
            taskMap.clear();
            taskMap = null;
        }
        if (pendingUrls != null) {
            pendingUrls.clear();
            pendingUrls = null;
        }
    }

    /**
     * Returns null when context is null or the permission check fails. It returns an empty set
     * when the file is missing or its text is not a JSON array. Otherwise it returns each array
     * entry in file order, with optString turning non-string entries into strings.
     */
    public Set<String> loadSavedUrls(Context context) {
        if (context == null) {
            return null;
        }
        int check = ContextCompat.checkSelfPermission(context, StringDecoder.decode(""));
        if (check != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        final Set<String> result = new LinkedHashSet<>();
        File file = new File(IConstants.y.b, FILE_NAME);
        if (file.exists() && file.isFile()) {
            String data = FileUtils.readText(file.getPath());
            try {
                JSONArray array = new JSONArray(data.trim());
                for (int i = 0; i < array.length(); i++) {
                    result.add(array.optString(i));
                }
            } catch (JSONException e) {
                LogUtils.loge(StringDecoder.decode(""), e);
            }
        }
        return result;
    }

    /**
     * Returns silently if url, path or name is empty. A second start under the same name replaces
     * the map entry, so pauseDownload then reaches only the newer task.
     */
    public void startDownload(final String url, String path, String name, DownloadListener listener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
            return;
        }
        // The task is configured with 100 progress callback times and 5 auto retries before it is
        // stored and started.
        DownloadTask2 task = DownloadManager2.getInstance()
                .create(url)
                .setPath(path)
                .setTag(name)
                .setProgressCallbackTimes(100)
                .setAutoRetryTimes(5)
                .setListener(listener);
        if (taskMap == null) {
            taskMap = new Hashtable<>();
        }
        taskMap.put(name, task);
        task.start();
        // Records the name the task is keyed by in the persisted set.
        persistUrl(name);
    }

    /**
     * Does nothing for an empty or unknown name, before the first startDownload, or after release.
     */
    public void pauseDownload(String name) {
        if (taskMap == null || TextUtils.isEmpty(name)) {
            return;
        }
        DownloadTask2 task = taskMap.get(name);
        if (task == null) {
            return;
        }
        task.pause();
    }
}
