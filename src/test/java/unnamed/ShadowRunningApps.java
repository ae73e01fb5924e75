package unnamed;

import android.app.ActivityManager;
import android.os.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The device's running processes as the system reports them: each has a PSS, and killing a package's background
 * processes ends them and gives their memory back (available memory rises by their PSS).
 */
@Implements(ActivityManager.class)
public class ShadowRunningApps extends ShadowActivityManager {

    static final Map<Integer, Integer> PSS_KB = new HashMap<>();

    /** a process named processName of pkg with pid, using pssKb kilobytes */
    public static ActivityManager.RunningAppProcessInfo run(String processName, String pkg, int pid, int pssKb) {
        PSS_KB.put(pid, pssKb);
        return new ActivityManager.RunningAppProcessInfo(processName, pid, new String[]{pkg});
    }

    public static ActivityManager.RunningAppProcessInfo run(String pkg, int pid, int pssKb) {
        return run(pkg, pkg, pid, pssKb);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Integer kb = PSS_KB.get(pids[i]);
            infos[i].dalvikPss = kb == null ? 0 : kb;
        }
        return infos;
    }

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        super.killBackgroundProcesses(packageName);
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        getMemoryInfo(mem);
        List<ActivityManager.RunningAppProcessInfo> left = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo p : getRunningAppProcesses()) {
            if (Arrays.asList(p.pkgList).contains(packageName)) {
                Integer kb = PSS_KB.remove(p.pid);
                mem.availMem += kb == null ? 0 : kb * 1024L;
            } else {
                left.add(p);
            }
        }
        setProcesses(left);
        setMemoryInfo(mem);
    }
}
