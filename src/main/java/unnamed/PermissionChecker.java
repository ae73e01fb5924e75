/*
 * Maps the numeric permission types to live system checks and reduces each to STATUS_GRANTED or
 * STATUS_DENIED. isReadable names the types this device can report; checkStatus switches on the
 * type, using the overlay, notification-listener and write-settings APIs for 1, 2 and 31, and
 * reflective AppOps lookups for 3, 32 and 100 that can only answer granted where
 * RomUtils.isXiaomi() holds. isChannelEnabled separately combines the app-wide notification switch
 * with one channel's importance.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.RomUtils;

import java.lang.reflect.Method;

/**
 * 从系统读取各项权限的实际状态
 * 类型: 1 悬浮窗, 2 通知使用权, 3 自启动, 31 修改系统设置, 32 锁屏显示, 100 后台弹出界面
 */
public class PermissionChecker {
    public static final int STATUS_DENIED = 2;
    public static final int STATUS_GRANTED = 3;

    // MIUI 的 AppOps 操作码
    private static final int MIUI_OP_AUTO_START = 10008;
    private static final int MIUI_OP_SHOW_WHEN_LOCKED = 10020;
    private static final int MIUI_OP_BACKGROUND_START_ACTIVITY = 10021;

    /** 系统能否告诉我们这项权限的状态 */
    public static boolean isReadable(int type) {
        // Types 3, 32 and 100 count as readable only under the same ROM test that checkMiuiOp
        // makes, since checkMiuiOp returns false everywhere else.
        return type == 1 || type == 2 || type == 31 || (RomUtils.isXiaomi() && (type == 3 || type == 32 || type == 100));
    }

    /**
     * @param source 调用来源 (仅作区分, 不影响结果)
     * @return {@link #STATUS_GRANTED} 或 {@link #STATUS_DENIED}
     */
    public static int checkStatus(Context context, int type, int source) {
        // A null context reports STATUS_DENIED, and so does any type outside the switch.
        if (context == null) {
            return STATUS_DENIED;
        }
        boolean granted;
        switch (type) {
            case 1:
                // Below API 23 this runtime check does not exist, so the type counts as granted;
                // type 31 follows the same rule.
                granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
                break;
            case 2:
                granted = NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
                break;
            case 31:
                granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
                break;
            case 3:
                granted = checkMiuiOp(context, MIUI_OP_AUTO_START);
                break;
            case 32:
                granted = checkMiuiOp(context, MIUI_OP_SHOW_WHEN_LOCKED);
                break;
            case 100:
                granted = checkMiuiOp(context, MIUI_OP_BACKGROUND_START_ACTIVITY);
                break;
            default:
                granted = false;
                break;
        }
        return granted ? STATUS_GRANTED : STATUS_DENIED;
    }

    public static int checkPermissionStatus(Context context, int type, int source) {
        return checkStatus(context, type, source);
    }

    public static int check(Context context, int type, int source) {
        return checkStatus(context, type, source);
    }

    private static boolean checkMiuiOp(Context context, int op) {
        if (!RomUtils.isXiaomi()) {
            return false;
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // The int-op overload of checkOpNoThrow is reached through reflection; a missing
            // method, a null manager or any thrown error lands in the catch and reads as denied.
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object mode = method.invoke(manager, op, Process.myUid(), context.getPackageName());
            // Only MODE_ALLOWED counts as granted; any other mode, or a result that is not an
            // Integer, is denied.
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    /** 通知总开关与该渠道都打开 */
    public static boolean isChannelEnabled(Context context, String channelId) {
        if (context == null || !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        // From API 26 a missing channel or one at IMPORTANCE_NONE counts as off; below that the
        // app-wide switch alone decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = manager == null ? null : manager.getNotificationChannel(channelId);
            return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        return true;
    }
}
