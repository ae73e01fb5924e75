/*
 * Finds junk files on external storage with a background walk of the directory tree. Results go
 * into a thread-safe list that readers may read while the scan runs. getInstance creates the one
 * shared instance and starts the first scan, and rescan restarts the scan on that instance.
 * Progress is sent through CleanStateDispatcher as SCANNING, then NORMAL if nothing was found or
 * CLEAN if something was.
 */
package unnamed;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import com.lorvaria.cleaner.utils.HomeCleanViewState;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 扫描外部存储上的垃圾文件(日志、临时文件、备份、安装包, 以及缓存/缩略图目录里的文件).
 * 扫描在后台线程进行, junkList 随扫描逐步填充.
 */
public class JunkScanner {

    /**
     * Recursion stops at depth 8: a directory at depth 8 is listed, but its subdirectories are not
     * entered.
     */
    private static final int MAX_DEPTH = 8;
    private static final String[] JUNK_SUFFIXES = {".log", ".tmp", ".temp", ".bak", ".dmp", ".apk"};
    private static final String[] JUNK_DIRS = {"cache", ".cache", ".thumbnails", "temp", "tmp", "log", "logs"};

    private static volatile JunkScanner sInstance;

    private final Context context;
    private final List<File> junkList = new CopyOnWriteArrayList<>();
    private volatile boolean scanning;

    private JunkScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public static JunkScanner getInstance(Context context) {
        if (sInstance == null) {
            synchronized (JunkScanner.class) {
                if (sInstance == null) {
                    sInstance = new JunkScanner(context);
                    // The first scan starts inside the lock at creation, so only the call that
                    // creates the instance triggers it.
                    sInstance.startScan();
                }
            }
        }
        return sInstance;
    }

    /** 重新扫描(已在扫描或尚未创建时不做事) */
    public static void rescan() {
        JunkScanner scanner = sInstance;
        if (scanner != null) {
            scanner.startScan();
        }
    }

    public static boolean isScanning() {
        JunkScanner scanner = sInstance;
        return scanner != null && scanner.scanning;
    }

    public List<File> getJunkList() {
        return junkList;
    }

    /** 应用占用的空间(安装包、数据, 数据已含缓存; 无使用情况访问权限时只计安装包), 记入 info */
    public void computeAppSize(Context context, AppInfo info) {
        long size = 0;
        try {
            StorageStats stats = ((StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE))
                    .queryStatsForPackage(StorageManager.UUID_DEFAULT, info.getPackageName(), Process.myUserHandle());
            size = stats.getAppBytes() + stats.getDataBytes();
        } catch (Exception e) {
            // On any failure, such as missing usage access, the size falls back to the APK file
            // length. If that also fails, the recorded size is 0.
            try {
                size = new File(context.getPackageManager().getApplicationInfo(info.getPackageName(), 0).sourceDir).length();
            } catch (Exception ignored) {
            }
        }
        info.setFileSize(size);
    }

    public List<PackageInfo> getInstalledPackages() {
        return context.getPackageManager().getInstalledPackages(0);
    }

    /**
     * Because the method is synchronized and checks scanning, a second start during a running scan
     * returns at once. The list is cleared before the new thread starts, so readers see it emptied
     * and then refilled.
     */
    private synchronized void startScan() {
        if (scanning) {
            return;
        }
        scanning = true;
        junkList.clear();
        CleanStateDispatcher.dispatch(HomeCleanViewState.SCANNING);
        Thread thread = new Thread(() -> {
            walk(Environment.getExternalStorageDirectory(), 0, false);
            // The flag is cleared before the final dispatch, so a listener reacting to NORMAL or
            // CLEAN can start a rescan.
            scanning = false;
            CleanStateDispatcher.dispatch(junkList.isEmpty() ? HomeCleanViewState.NORMAL : HomeCleanViewState.CLEAN);
        }, "JunkScanner");
        // It is a daemon thread, so an unfinished scan does not keep the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    private void walk(File dir, int depth, boolean inJunkDir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    // Once a directory named like cache or logs is entered, every file below it
                    // counts as junk whatever its suffix. For example, cache/img.png counts as
                    // junk.
                    walk(file, depth + 1, inJunkDir || isJunkDir(file.getName()));
                }
            } else if (inJunkDir || hasJunkSuffix(file.getName())) {
                junkList.add(file);
            }
        }
    }

    private static boolean isJunkDir(String name) {
        for (String dir : JUNK_DIRS) {
            if (dir.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasJunkSuffix(String name) {
        // The name is lower-cased with the ROOT locale, so ".LOG" matches and the result does not
        // depend on the device locale.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : JUNK_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
