package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.Utils;

/**
 * 清理功能所需的特殊权限是否都已开启: 悬浮窗、使用情况访问、通知使用权、修改系统设置
 */
public class PermissionDataSource {

    public static boolean hasAllPermissions() {
        Context context = Utils.getApp();
        return Settings.canDrawOverlays(context)
                && hasUsageStats(context)
                && NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())
                && Settings.System.canWrite(context);
    }

    private static boolean hasUsageStats(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        Process.myUid(), context.getPackageName())
                : appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
