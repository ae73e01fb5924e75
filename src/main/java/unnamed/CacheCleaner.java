/*
 * Measures or empties the external cache folder of every installed app and reports through a
 * Callback whose methods do nothing by default. scan and clean share walk, which calls onStart and
 * then onResult for each package, with finished true on the last one. In clean, size holds the
 * bytes actually deleted; in scan, it holds the folder size. cacheSize is always measured
 * afterwards. cleanPackageCache handles one package and reports through onCleaned or onFailed. All
 * work runs on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.util.List;

/**
 * 应用缓存 (系统缓存项): 每个已安装应用在外部存储上的缓存目录 Android/data/包名/cache
 */
public class CacheCleaner {

    public abstract static class Callback {
        public void onStart() {
        }

        public void onResult(CacheCleanResult result, boolean finished) {
        }

        public void onCleaned(CacheCleanResult result, boolean isOkay) {
        }

        public void onFailed() {
        }
    }

    public static File cacheDir(String packageName) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache");
    }

    /** 逐个应用报告缓存大小, 最后一个 finished 为 true */
    public static void scan(Context context, Callback callback) {
        walk(context, callback, false);
    }

    /** 清空每个应用的缓存目录, 逐个报告清掉的大小 */
    public static void clean(Context context, Callback callback) {
        walk(context, callback, true);
    }

    /** 清空一个应用的缓存, 报告清后的现存大小 */
    public static void cleanPackageCache(Context context, String packageName, Callback callback) {
        if (!AppUtils3.isAppInstalled(context, packageName)) {
            callback.onFailed();
            return;
        }
        CacheCleanResult result = new CacheCleanResult();
        result.packageName = packageName;
        result.size = clear(cacheDir(packageName));
        result.cacheSize = FileUtils2.getFolderSize(cacheDir(packageName).getPath());
        // isOkay is true only when nothing is left in the folder after the clear.
        callback.onCleaned(result, result.cacheSize == 0);
    }

    private static void walk(Context context, Callback callback, boolean clean) {
        callback.onStart();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        // With no packages, one blank result is sent as finished, so listeners still get a final
        // call.
        if (packages.isEmpty()) {
            callback.onResult(new CacheCleanResult(), true);
        }
        for (int i = 0; i < packages.size(); i++) {
            CacheCleanResult result = new CacheCleanResult();
            result.packageName = packages.get(i).packageName;
            File dir = cacheDir(result.packageName);
            result.size = clean ? clear(dir) : FileUtils2.getFolderSize(dir.getPath());
            // Measured after any clear, so it shows what remains; in scan it equals size.
            result.cacheSize = FileUtils2.getFolderSize(dir.getPath());
            callback.onResult(result, i == packages.size() - 1);
        }
    }

    /** 删除目录下的所有内容, 返回删掉的字节数 */
    private static long clear(File dir) {
        long freed = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each size is taken before deletion and counted only if the delete succeeds. For
                // example, with children of 10 and 20 bytes where the second delete fails, the
                // result is 10. BytesUtils.delete refuses anything outside StoragePaths.rootDir,
                // so such children count as 0.
                long size = FileUtils2.getFolderSize(child.getPath());
                if (BytesUtils.delete(child.getPath())) {
                    freed += size;
                }
            }
        }
        return freed;
    }
}
