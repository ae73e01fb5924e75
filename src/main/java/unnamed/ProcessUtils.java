/*
 * Finds the current process name once and stores it in ApplicationDataIsland, so later calls
 * return the stored value. It first matches this pid against ActivityManager's running processes.
 * When that list can't be obtained, it reads the name from /proc/self/cmdline.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.util.List;

import net.app.ApplicationDataIsland;

/**
 * 进程工具类
 */
public class ProcessUtils {

    private static final String UTILS_TAG = "utils.internal";

    /**
     * 根据当前进程id获取当前进程名
     *
     * @return processName
     */
    @Nullable
    public static String getProcessName(final Context context) {
        // A null stored name means not yet found. If no running process matches the pid, the name
        // stays null and the lookup repeats on the next call.
        if (ApplicationDataIsland.getProcessName() == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = null;
            // Any Throwable here leaves the list null, which falls through to the cmdline read.
            try{
                processInfos = am.getRunningAppProcesses();
            }catch (Throwable e){
            }
            if (processInfos == null) {
                ApplicationDataIsland.setProcessName(readProcessNameFromCmdline(context));
            } else {
                for (ActivityManager.RunningAppProcessInfo process : processInfos) {
                    if (process.pid == android.os.Process.myPid()) {
                        ApplicationDataIsland.setProcessName(process.processName);
                    }
                }
            }
        }
        return ApplicationDataIsland.getProcessName();

    }

    private static String readProcessNameFromCmdline(Context context){
        // At most 256 bytes are read, so a longer name is cut short.
        byte[] tmp = new byte[256];
        String processName = null;
        FileInputStream file = null;
        try{
            file = new FileInputStream("/proc/self/cmdline");
            int i = 0;
            int read;
            // Reading stops at the first zero byte, which ends the first cmdline argument, or at
            // end of file (-1). Only that first argument is kept.
            while ((i < tmp.length) && ((read = file.read()) > 0)) {
                tmp[i] = (byte) read;
                i++;
            }
            if(i>0) {
                // If no bytes were read, processName stays null.
                processName = new String(tmp, 0, i, "UTF-8");
            }
            // The stream is still closed by the finally block after this return.
            return processName;
        }catch (Throwable e){
        }finally {
            try{
                if(file != null){
                    file.close();
                }
            }catch (Throwable e){
            }
        }

        // Reached only when opening, reading or decoding threw.
        return null;
    }
}
