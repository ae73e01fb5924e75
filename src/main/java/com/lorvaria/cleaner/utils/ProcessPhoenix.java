/*
 * Restarts the app by launching its launcher intent in a fresh, cleared task and then killing the
 * current process.
 */
package com.lorvaria.cleaner.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * 重启应用：从启动页重新打开，结束当前进程
 */
public class ProcessPhoenix {

    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // The process is killed even when no launch intent was found, so the app then just exits.
        Process.killProcess(Process.myPid());
    }
}
