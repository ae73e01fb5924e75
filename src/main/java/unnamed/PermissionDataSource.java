/*
 * Checks the four accesses against the app context from Utils.getApp() and stops at the first
 * missing one. Settings.canDrawOverlays and canWrite exist only from API 23, so callers must run
 * there.
 */
package unnamed;

import android.content.Context;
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
                && AppUtils3.isUsageStatsGranted(context)
                && NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())
                && Settings.System.canWrite(context);
    }
}
