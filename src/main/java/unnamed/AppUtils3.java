/*
 * Static helpers built on the blankj Utils application, each fetching the Application or its
 * context anew on every call. Package lookups go through the private packageInfo, which turns a
 * null context, an empty name or an unknown package into null. Launch and navigation helpers start
 * activities through CleanActionHelper.startActivitySafely. The remaining helpers read app icons,
 * the usage-stats grant and memory use, or finish the app's activities.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;


/**
 * App-wide helpers: the Application, package info and icons, launching apps and leaving the app.
 */
public class AppUtils3 {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static Application getApp() {
        return Utils.getApp();
    }

    public static Application getApplication() {
        return Utils.getApp();
    }

    public static Context getAppContext() {
        return Utils.getApp().getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static String getAppPackageName() {
        return getAppContext().getPackageName();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getAppContext(), colorRes);
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        // Gives the empty string for a missing package; for an installed one it returns
        // versionName as is, which may be null.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        // The long version code is cast to int, keeping only its low 32 bits; a missing package
        // gives 0.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return packageInfo(context, packageName) != null;
    }

    public static boolean isWeixinInstalled(Context context) {
        return isAppInstalled(context, WECHAT_PACKAGE);
    }

    /** WeChat is installed and can be opened */
    public static boolean isWechatAvailable(Context context) {
        // Checks for a launch intent rather than mere installation, so an installed WeChat without
        // a launcher activity reads as unavailable.
        return context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE) != null;
    }

    public static boolean launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // False when the package has no launch intent; otherwise whatever startActivitySafely
        // reports.
        return intent != null && CleanActionHelper.startActivitySafely(context, intent);
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gets the platform's default activity icon instead of null.
            return context.getPackageManager().getDefaultActivityIcon();
        }
    }

    /** the icon of an apk file that is not installed */
    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info == null || info.applicationInfo == null) {
            return pm.getDefaultActivityIcon();
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // An archive's ApplicationInfo carries no source paths, so both are pointed at the file to
        // let loadIcon read the icon from the apk itself.
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        return appInfo.loadIcon(pm);
    }

    /** the package's icon, or the system settings' icon where the package is not installed */
    public static Drawable getSettingIcon(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        if (isAppInstalled(context, packageName)) {
            return getAppIcon(context, packageName);
        }
        // Falls back to the icon of the activity that handles ACTION_SETTINGS, or to the default
        // icon if none resolves.
        ResolveInfo settings = pm.resolveActivity(new Intent(Settings.ACTION_SETTINGS), 0);
        return settings == null ? pm.getDefaultActivityIcon() : settings.loadIcon(pm);
    }

    public static boolean isUsageStatsGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        // Android Q and later use unsafeCheckOpNoThrow, older versions checkOpNoThrow; both return
        // the mode for this app's uid and package.
        int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                : appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts as granted; MODE_DEFAULT and every other mode return false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static void gotoUsageSetting(Activity activity) {
        CleanActionHelper.startActivitySafely(activity, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    /** a permission was refused for good: say why (if a message is given) and open the app's settings page */
    public static void handlePermissionDenied(Activity activity, String message, boolean finishActivity) {
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.show(activity, message);
        }
        PermissionUtils.launchAppDetailsSettings();
        // Finishing is skipped for a null activity even when it is requested.
        if (finishActivity && activity != null) {
            activity.finish();
        }
    }

    /** the top Activity of the app's own running activities, null when the app has none running */
    public static ComponentName getRunningActivity(Context context) {
        // Only the app's own activities that ActivityUtils tracks are seen; other apps' screens
        // never appear here.
        Activity top = ActivityUtils.getTopActivity();
        return top == null ? null : top.getComponentName();
    }

    /** the memory in use, in percent, shown by the clean widget */
    public static Object getWidgetData() {
        ActivityManager am = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // The difference is multiplied in long before dividing, so nothing overflows. Example:
        // 4000 MB total with 1000 MB free gives (4000-1000)*100/4000 = 75. A zero total returns 0
        // instead of dividing by zero.
        return info.totalMem == 0 ? 0 : (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    /** back from the home screen: the app goes to the background, the phone's home screen comes up */
    public static void afterBackPressed() {
        // Starting the home intent brings up the launcher; the app's activities stay alive behind
        // it.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        CleanActionHelper.startActivitySafely(getAppContext(), home);
    }

    /** brings the app's own start screen back */
    public static void backToApp() {
        Context context = getAppContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // If the app's own package has no launch intent, nothing is started.
        if (intent != null) {
            CleanActionHelper.startActivitySafely(context, intent);
        }
    }

    public static void exitApp() {
        // Finishes every activity ActivityUtils tracks; the process itself keeps running.
        ActivityUtils.finishAllActivities();
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
