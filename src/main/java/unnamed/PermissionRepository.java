/*
 * Builds AutoPermission items from the fixed type table, keeps the types PermissionChecker can
 * read and, of those, the ones whose settings Intent resolves to an activity. settingsIntent maps
 * each type to a settings page and falls back to the app's details page. The request methods find
 * the first openable type that is not granted and start its page for a result from an Activity or
 * a Fragment; they do nothing when all are granted.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.lorvaria.cleaner.R;
import com.test.rommatch.entity.AutoPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要修复的权限列表, 以及打开各权限的系统设置页
 */
public class PermissionRepository {
    /**
     * Set by init; until then context() falls back to Utils.getApp().
     */
    private static Context appContext;

    // 类型, 名称, 说明
    private static final int[][] PERMISSIONS = {
            {1, R.string.permission_float_window, R.string.permission_float_window_summary},
            {2, R.string.permission_notification, R.string.permission_notification_summary},
            {3, R.string.permission_auto_start, R.string.permission_auto_start_summary},
            {32, R.string.permission_lock_screen, R.string.permission_lock_screen_summary},
            {100, R.string.permission_background_popup, R.string.permission_background_popup_summary},
    };

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static Context context() {
        return appContext != null ? appContext : Utils.getApp();
    }

    public static boolean isSupported() {
        return RomChecker.isMatchedRom();
    }

    /** 本机能读出状态的权限 */
    public static ArrayList<AutoPermission> getAllPermissions() {
        Context context = context();
        ArrayList<AutoPermission> list = new ArrayList<>();
        for (int[] p : PERMISSIONS) {
            if (PermissionChecker.isReadable(p[0])) {
                // Each row is {type, title resource, summary resource}; type 31 has no row, so it
                // never appears in these lists even though PermissionChecker can read it.
                list.add(new AutoPermission(p[0], context.getString(p[1]), context.getString(p[2])));
            }
        }
        return list;
    }

    /** 本机有设置页可以打开的权限 */
    public static ArrayList<AutoPermission> getOpenablePermissions() {
        Context context = context();
        ArrayList<AutoPermission> list = new ArrayList<>();
        for (AutoPermission permission : getAllPermissions()) {
            // A null from resolveActivity means no activity on this device handles that page, so
            // the type is left out instead of being offered with a button that cannot open
            // anything.
            if (settingsIntent(context, permission.getPermissionType()).resolveActivity(context.getPackageManager()) != null) {
                list.add(permission);
            }
        }
        return list;
    }

    public static List<AutoPermission> getAutoPermissions() {
        return getAllPermissions();
    }

    public static List<AutoPermission> getAutoPermissionList() {
        return getAllPermissions();
    }

    public static Intent settingsIntent(Context context, int type) {
        Uri pkg = Uri.parse("package:" + context.getPackageName());
        // Each specific page needs its API level; otherwise, and for types 3, 32 and 100, the
        // app's details page is used. For example, type 2 on API 21 falls through to the details
        // page.
        if (type == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, pkg);
        }
        if (type == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        }
        if (type == 31 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, pkg);
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg);
    }

    /** 第一项未授权的权限类型, 都已授权时为 0 */
    private static int firstDenied(Context context) {
        for (AutoPermission permission : getOpenablePermissions()) {
            // The order of the PERMISSIONS table decides which denied type comes first.
            if (PermissionChecker.checkStatus(context, permission.getPermissionType(), 0) != PermissionChecker.STATUS_GRANTED) {
                return permission.getPermissionType();
            }
        }
        return 0;
    }

    public static void requestAllInActivity(Activity activity, int requestCode, boolean useSales) {
        // Forwards to requestOneInActivity, so each call opens only the first denied type's page,
        // and the user's return arrives under requestCode.
        requestOneInActivity(activity, useSales, requestCode);
    }

    public static void requestOneInActivity(Activity activity, boolean useSales, int requestCode) {
        int type = firstDenied(activity);
        if (type != 0) {
            requestTypeInActivity(activity, type, requestCode);
        }
    }

    public static void requestAllInFragment(Fragment fragment, int requestCode, boolean useSales) {
        requestOneInFragment(fragment, useSales, requestCode);
    }

    public static void requestOneInFragment(Fragment fragment, boolean useSales, int requestCode) {
        // A fragment with no context is treated as having nothing to request.
        int type = fragment.getContext() == null ? 0 : firstDenied(fragment.getContext());
        if (type != 0) {
            requestTypeInFragment(fragment, type, requestCode);
        }
    }

    public static void requestTypeInActivity(Activity activity, int type, int requestCode) {
        try {
            // A missing settings activity throws ActivityNotFoundException, which is logged here
            // instead of reaching the caller.
            activity.startActivityForResult(settingsIntent(activity, type), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestTypeInFragment(Fragment fragment, int type, int requestCode) {
        try {
            // requireContext throws when the fragment is detached; that throw is caught and logged
            // like a failed start.
            fragment.startActivityForResult(settingsIntent(fragment.requireContext(), type), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
