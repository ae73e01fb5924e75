/*
 * A singleton that tracks files to delete later. markForDeletion records an existing file's
 * absolute path in both a set and a list. deletePending deletes each listed file it can write to,
 * then drops those paths from the list. removeFile takes a path out of the set and runs the same
 * batch deletion, and removeFromCache hands files ending in either of two suffixes to FileCache.
 * Both collections are concurrent or synchronized, so calls may come from several threads.
 */
package unnamed;

import android.os.Build;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件缓存管理器，管理缓存文件的登记与批量清理
 */
public class FileCacheManager {

    /**
     * volatile is needed so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile FileCacheManager instance;

    /**
     * 已登记的文件路径集合
     */
    private Set<String> pendingPaths;

    /**
     * 待删除的文件列表
     */
    private List<String> pendingDeletes;

    private FileCacheManager() {
        // ConcurrentHashMap.newKeySet exists only from API 24, so older devices get the same kind
        // of set through newSetFromMap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pendingPaths = ConcurrentHashMap.newKeySet();
        } else {
            pendingPaths = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        }
        pendingDeletes = new Vector<>();
    }

    public static FileCacheManager getInstance() {
        if (instance == null) {
            synchronized (FileCacheManager.class) {
                if (instance == null) {
                    instance = new FileCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清理缓存文件
     */
    public void deletePending() {
        if (pendingDeletes.size() == 0) {
            return;
        }

        // Works on a copy so paths added during the loop are untouched, and the removeAll
        // afterwards keeps them for the next run. For example, if [a, b] is copied and c is added
        // meanwhile, only c remains.
        List<String> toDelete = new ArrayList<>(pendingDeletes);
        for (String path : toDelete) {
            File file = new File(path);
            // Files that are gone or not writable are skipped but still removed from the list
            // below, so they are not retried.
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + toDelete.size());
        pendingDeletes.removeAll(toDelete);
    }

    public void removeFromCache(File file) {
        String filename = file.getName();
        if (filename.endsWith(StringDecoder.decode("")) || filename.endsWith(StringDecoder.decode(""))) {
            FileCache fileCache = FileCache.getInstance(SceneAdSdk.getApplication());
            fileCache.remove(file);
            LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + file.getName() + StringDecoder.decode(""));
        }
    }

    public void removeFile(File file) {
        if (file != null && file.exists()) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + file.getName());
            pendingPaths.remove(file.getAbsolutePath());
            // Deletes every pending file, not only this one. Removing the path from the set does
            // not take it off the deletion list.
            deletePending();
        } else {
            LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + (file != null ? file.getName() : StringDecoder.decode("")) + StringDecoder.decode(""));
        }
    }

    public void markForDeletion(File file) {
        if (file != null && file.exists()) {
            // Only files that exist at marking time are recorded. A file marked twice appears
            // twice in the list but once in the set.
            pendingPaths.add(file.getAbsolutePath());
            pendingDeletes.add(file.getAbsolutePath());
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + file.getName());
        }
    }
}
