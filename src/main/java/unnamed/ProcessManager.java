/*
 * Lazily creates one process-wide instance on the application context. getRunningApps sums each
 * package's PSS over the processes ActivityManager reports, then walks the installed applications
 * to build BoostAppInfo entries, skipping this app; killPackages ends background processes and
 * measures the change in available memory. state is a volatile value that is only stored and read
 * back, and trimMemory forwards a level to the application context when it implements
 * ComponentCallbacks2.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进程管理：从 ActivityManager / PackageManager 读出正在运行的应用，结束其后台进程并量出释放的内存
 */
public class ProcessManager {

    private static volatile ProcessManager sInstance;

    private final Context context;
    private final ActivityManager activityManager;
    private volatile int state;

    private ProcessManager(Context context) {
        this.context = context.getApplicationContext();
        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static ProcessManager getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built instance. Any context passed on later calls is ignored.
        if (sInstance == null) {
            synchronized (ProcessManager.class) {
                if (sInstance == null) {
                    sInstance = new ProcessManager(context);
                }
            }
        }
        return sInstance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 让本应用的组件按 level 释放缓存
     */
    public void trimMemory(int level) {
        // Application implements ComponentCallbacks2, so this reaches only this app's own
        // onTrimMemory and no other process.
        if (context instanceof ComponentCallbacks2) {
            ((ComponentCallbacks2) context).onTrimMemory(level);
        }
    }

    /**
     * 正在运行的应用：系统报告了进程的应用，以及未处于“已停止”状态的用户应用（Android 8 起系统只报告本应用的进程）。
     * 内存为其进程的 PSS 之和，读不到进程的应用记为 0。
     */
    public ArrayList<BoostAppInfo> getRunningApps() {
        Map<String, Long> pssByPackage = new HashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null && !processes.isEmpty()) {
            int[] pids = new int[processes.size()];
            for (int i = 0; i < pids.length; i++) {
                pids[i] = processes.get(i).pid;
            }
            // Results come back in pid order, so index i of infos matches process i; missing
            // entries count as 0.
            Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(pids);
            for (int i = 0; i < pids.length; i++) {
                // getTotalPss is in kilobytes, so 2,048 becomes 2,097,152 bytes; a process listing
                // several packages adds its full PSS to each of them.
                long pss = infos != null && i < infos.length && infos[i] != null ? infos[i].getTotalPss() * 1024L : 0L;
                String[] pkgs = processes.get(i).pkgList;
                if (pkgs == null) {
                    continue;
                }
                for (String pkg : pkgs) {
                    Long old = pssByPackage.get(pkg);
                    pssByPackage.put(pkg, old == null ? pss : old + pss);
                }
            }
        }
        PackageManager pm = context.getPackageManager();
        ArrayList<BoostAppInfo> result = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (info.packageName.equals(context.getPackageName())) {
                continue;
            }
            boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            boolean stopped = (info.flags & ApplicationInfo.FLAG_STOPPED) != 0;
            Long pss = pssByPackage.get(info.packageName);
            // Without reported memory, system apps and apps in the stopped state are dropped,
            // while a user app that is not stopped stays in the list with 0 bytes.
            if (pss == null && (system || stopped)) {
                continue;
            }
            result.add(new BoostAppInfo(info.packageName, String.valueOf(info.loadLabel(pm)),
                    pss == null ? 0L : pss, system));
        }
        return result;
    }

    /**
     * 结束这些应用的后台进程，返回前后可用内存之差（字节）
     */
    public long killPackages(List<String> packageNames) {
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(before);
        for (String packageName : packageNames) {
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and leaves
            // foreground processes running.
            activityManager.killBackgroundProcesses(packageName);
        }
        // Blocks the calling thread for one second, so call it off the main thread.
        try {
            // 系统回收内存需要一点时间
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for callers; the second measurement still runs.
            Thread.currentThread().interrupt();
        }
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(after);
        // Other apps can use memory in the meantime, so the result can be zero or negative; for
        // example, 1.2 GB before and 1.5 GB after returns about 300 MB.
        return after.availMem - before.availMem;
    }
}
