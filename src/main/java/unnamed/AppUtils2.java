/*
 * Static helpers over the Android package manager, activity manager and intents: they check
 * whether this app or another package is installed, in front or running; they read icons, labels,
 * versions, install times and the process name; and they open other apps, store pages, settings
 * and APK installers. Many methods catch exceptions and return false, null, 0 or an empty string
 * instead of throwing, so callers must check results. Downloaded files go handleDownloadedFile,
 * then installApkCompat, then createInstallIntent, then one of three starters. New packages go
 * handlePackageAdded, then launchApp, then getLaunchIntentForPackage2, then startActivitySafe. The
 * only static state is the shared launcher and firstInstallTimeCache.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppUtils2 {

    /**
     * Shared starter read only by installApkCompat; its isAvailable answer decides whether it or
     * one of the two fallbacks starts the install intent.
     */
    private static ActivityStarter launcher = new ActivityStarter();

    /**
     * Looks only at the most recent task, because getRunningTasks(1) asks for one entry. Any
     * failure gives false: an empty list (get(0) throws), a null service or a null top activity.
     */
    public static boolean isTopActivityClass(Context context, String className) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo mRunningTask = taskInfos.get(0);
            ComponentName mComponentName = mRunningTask.topActivity;
            if (mComponentName.getClassName().equals(className)) {
                return true;
            }
        } catch (Exception ignore) {

        }
        return false;
    }

    /**
     * Only IMPORTANCE_FOREGROUND counts here, while isAppInBackground also treats
     * IMPORTANCE_VISIBLE as not background. A process in the VISIBLE state therefore gets false
     * from both methods, so they are not exact opposites.
     */
    public static boolean isAppForeground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
            if (activityManager == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppInfoList = activityManager.getRunningAppProcesses();
            if (runningAppInfoList == null) {
                return false;
            }
            String pkgName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo ai: runningAppInfoList) {
                // Matching on the package name picks the main process only; a process named with a
                // suffix after the package name is not equal to it and is skipped.
                if (ai.processName.equals(pkgName)) {
                    // 只看第一个同名进程
                    return ai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        } catch (Exception ignore) {

        }
        return false;
    }


    /**
     * getPackageInfo throws for a package that is not installed, and that exception is caught, so
     * an unknown name yields false, as do null arguments.
     */
    static public boolean isPackageInstalled(Context context, String pkgName) {
        if (context == null || pkgName == null)
            return false;
        boolean installed = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            if (pi != null)
                installed = true;
        } catch (Exception ignore) {

        }
        return installed;
    }

    /*
     * 判断当前app是否在后台
     */

    public static boolean isAppInBackground() {
        // Starts as true, so a missing ActivityManager or a process list with no entry for this
        // package both report background.
        boolean background = true;
        // Takes its context from BaseApplicationProxy instead of a parameter, so it needs no
        // caller context.
        ActivityManager am = (ActivityManager) BaseApplicationProxy.getContext().getSystemService(StringDecoder.decode(""));
        if (am != null) {
            String packageName = BaseApplicationProxy.getContext().getPackageName();
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
            if (appProcessInfos == null)
                return true;

            // The loop has no break of its own (the switch breaks only end the switch), so if
            // several entries share the package name, the last one decides the result.
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcessInfos) {
                if (processInfo != null && processInfo.processName.equals(packageName))
                    switch (processInfo.importance) {
                        case ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
                        case ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE:
                            background = false;
                            break;
                        case ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE:
                        case ActivityManager.RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE:
                        case ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND:
                        case ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY:
                        case ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE:
                        // The listed cases fall through to default; any importance other than
                        // FOREGROUND or VISIBLE counts as background.
                        default:
                            background = true;
                            break;
                    }
            }
        }
        return background;
    }

    /**
     * 判断是否有 activity 能处理该 Intent
     */

    static public boolean canResolveViewIntent(Context context) {
        // resolveActivity returns null when no activity accepts this action and URI, so the result
        // says whether at least one handler exists.
        Uri uri = Uri.parse(StringDecoder.decode(""));
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            return true;
        }

        return false;
    }

    /**
     * True when any activity matching the decoded action and category belongs to pkg; entries
     * without activityInfo are skipped, and null arguments or a null result list give false.
     */
    static public boolean isLauncherPackage(String pkg, Context ctx) {
        if (pkg == null || ctx == null)
            return false;
        Intent intent = new Intent();
        intent.addCategory(StringDecoder.decode(""));
        intent.setAction(StringDecoder.decode(""));
        PackageManager pm = ctx.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        if (infos == null)
            return false;

        for (ResolveInfo info : infos) {
            if (info.activityInfo == null)
                continue;
            if (info.activityInfo.packageName != null && info.activityInfo.packageName.equals(pkg))
                return true;
        }

        return false;

    }

    /*
        通过最新一条task的栈顶activity判断指定包是否在前台
    */
    static public boolean isTopPackage(Context context, String topPackage) {
        // Same approach as isTopActivityClass, but compares the top activity's package and checks
        // for an empty task list before indexing.
        if (context == null || topPackage == null) {
            return false;
        }
        try {
            final ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            final List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (topActivity.getPackageName().equals(topPackage)) {
                    return true;
                }
            }
        } catch (Exception ignore) {

        }
        return false;
    }

    /*
        查询最近一年的使用统计，非空说明可以获取
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean hasUsageStats(Context context) {
        // The window runs from exactly one calendar year before now up to now. queryUsageStats2
        // turns exceptions into null, so both a null and an empty list give false.
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, -1);
        List<UsageStats> usages = queryUsageStats2(context, UsageStatsManager.INTERVAL_YEARLY, calendar.getTimeInMillis(), endTime);
        return usages != null && usages.size() > 0;
    }

    /**
     * Linear scan for the pid; there is no try block, so exceptions from the service lookup or the
     * scan reach the caller, unlike in the neighbouring checks.
     */
    public static boolean isProcessRunning(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only services within the first 100 returned by getRunningServices are compared, by exact
     * class name of each service component.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
        ArrayList<ActivityManager.RunningServiceInfo> runningServices =
                (ArrayList<ActivityManager.RunningServiceInfo>) am.getRunningServices(100);
        for (int i = 0; i < runningServices.size(); i++) {
            if (runningServices.get(i).service != null
                    && runningServices.get(i).service.getClassName().toString().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same body as hasViewActivityForPackage. MATCH_DEFAULT_ONLY limits the match to activities
     * that accept the default category, and the first match in packageName is logged before
     * returning true.
     */
    static public boolean hasMatchingActivityForPackage(Context context, String packageName) {
        if (packageName == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo info : infos) {
            if (info.activityInfo == null)
                continue;

            if (packageName.equals(info.activityInfo.packageName)) {
                LogUtils.logd(StringDecoder.decode(""), info.activityInfo.packageName);
                return true;
            }
        }

        return false;
    }

    /**
     * 启动包名为pkg的应用
     *
     * @return 是否启动成功
     */
    static public boolean launchPackage(Context context, String pkg) {
        // getLaunchIntentForPackage returns null when pkg has no launch activity, and no NEW_TASK
        // flag is added. Any exception from the start is printed and gives false; launchApp
        // instead checks for null and adds the flag.
        boolean launched = false;

        try {
            Intent intent;
            PackageManager pm = context.getPackageManager();
            intent = pm.getLaunchIntentForPackage(pkg);
            context.startActivity(intent);
            launched = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return launched;
    }

    /**
     * 安卓5.0后才能用的特性，查询应用使用统计
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static public List<UsageStats> queryUsageStats2(Context context, int intervalType, long beginTime, long endTime) {
        // Returns null when the service lookup or the query throws, otherwise the platform's list.
        // Callers must handle both null and empty. intervalType is one of the UsageStatsManager
        // INTERVAL constants.
        List<UsageStats> usages = null;
        try {
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(StringDecoder.decode(""));
            usages = mUsageStatsManager.queryUsageStats(intervalType, beginTime, endTime);
        } catch (Exception e) {
        }
        return usages;
    }

    /**
     * reqCode comes back to the activity's onActivityResult; an exception such as no matching
     * activity is printed and reported as false.
     */
    public static boolean startActivityForResultSafe(Activity act, Intent intent, int reqCode) {
        try {
            act.startActivityForResult(intent, reqCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The common starter behind launchApp, installApk, the store and settings openers: it never
     * throws to the caller, it returns whether the start call completed.
     */
    static public boolean startActivitySafe(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断指定包是否有能处理该 Intent 的 activity
     */
    static public boolean hasViewActivityForPackage(Context context, String packageName) {
        // MATCH_DEFAULT_ONLY limits the match to activities that accept the default category; the
        // first activity in packageName is logged and ends the search.
        if (packageName == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo info : infos) {
            if (info.activityInfo == null)
                continue;

            if (packageName.equals(info.activityInfo.packageName)) {
                LogUtils.logd(StringDecoder.decode(""), info.activityInfo.packageName);
                return true;
            }
        }

        return false;
    }

    /**
     * Always returns an intent, but data and type are set only when context is non-null and file
     * is an existing regular file; otherwise the intent carries no data. NEW_TASK lets it start
     * from an application context, and the read grant lets the installer open a content URI.
     */
    public static Intent createInstallIntent(Context context, File file) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri installUri = null;

        if (context != null && file.exists() && file.isFile()) {
            // android 7.0及以上通过FileProvider提供Uri
            boolean isNougat = context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

            if (isNougat) {
                // The authority is the package name plus a decoded suffix and must match a
                // FileProvider declared by the app; getUriForFile throws IllegalArgumentException
                // for a file outside its configured paths.
                installUri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), file);
            } else {
                installUri = Uri.fromFile(file);
            }
            // Data and type are set together because Intent.setData clears the type and setType
            // clears the data.
            intent.setDataAndType(installUri, StringDecoder.decode(""));

        }
        return intent;
    }


    /*
        获取当前安装的所有第三方apk清单列表
     */
    public static List<String> getUserPackageNames(Context context) {

        // Returns null only for a null context; otherwise returns a new list that may be empty.
        if (context == null)
            return null;

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        List<String> result = new ArrayList<>();
        for (PackageInfo p : list) {
            ApplicationInfo info = p.applicationInfo;
            //过滤掉系统app
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                result.add(p.packageName);
            }
        }

        return result;
    }


    /**
     * Records the time of the first call, not the package install time, in a PreferenceStore, and
     * returns that same value on every later call. A stored value of 0 is treated as unset and
     * replaced with the current time.
     */
    public static long getOrSaveInstallTime(Context context) {
        long installTime;
        PreferenceStore prefs = new PreferenceStore(context, StringDecoder.decode(""));

        installTime = prefs.getLong(StringDecoder.decode(""));
        if (installTime == 0) {
            installTime = System.currentTimeMillis();
            prefs.putLong(StringDecoder.decode(""), installTime);
        }
        return installTime;
    }

    /**
     * 获取apk图标
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo appinfo) {
        if (context == null || appinfo == null)
            return null;

        PackageManager pm = context.getPackageManager();
        return appinfo.loadIcon(pm);
    }

    /**
     * 获取apk图标
     */
    public static Drawable getAppIconForPackage(Context context, String pkg) {
        // Besides exceptions such as an unknown package, an OutOfMemoryError while decoding a
        // large icon is caught, and both cases return null.
        if (context == null || pkg == null)
            return null;

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appinfo = pm.getApplicationInfo(pkg, 0);
            return appinfo.loadIcon(pm);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError err) {
        }

        return null;
    }

    /**
     * The result is a resource id inside the other package's resources, not this app's, so it must
     * be resolved with that package's Resources. It is 0 for null arguments, unknown packages or
     * errors.
     */
    public static int getAppIconResId(Context context, String pkg) {
        if (context == null || pkg == null)
            return 0;

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appinfo = pm.getApplicationInfo(pkg, 0);
            return appinfo.icon;

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError err) {

        }

        return 0;
    }

    /**
     * 获取app的lable
     */
    public static String getAppLabel(Context context, ApplicationInfo appinfo) {
        // Returns an empty string, never null, both for null arguments and for a null label.
        if (context == null || appinfo == null)
            return "";

        PackageManager pm = context.getPackageManager();

        CharSequence cs = appinfo.loadLabel(pm);

        return cs != null ? cs.toString() : "";
    }

    /**
     * 获取app的lable
     */
    public static String getAppLabelForPackage(Context context, String pkg) {
        // Any failure, including a null context or an unknown package, leaves the empty default.
        String result = "";

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appinfo = pm.getApplicationInfo(pkg, 0);
            result = pm.getApplicationLabel(appinfo).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取app版本号
     */
    public static int getVersionCode(Context context, String pkg) {
        // Reads the int versionCode field; 0 means the lookup failed.
        int versionCode = 0;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            versionCode = info.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 获取app版本name
     */
    public static String getVersionName(Context context, String pkg) {
        String versionName = "";

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            // versionName may itself be null when the package declares none, so the result can be
            // null even though failures give an empty string.
            versionName = info.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 获取activity图标
     */
    public static Drawable getActivityIcon2(Context context, ComponentName cm) {
        // getActivityIcon throws NameNotFoundException for an unknown component; that and
        // OutOfMemoryError both give null.
        if (context == null || cm == null)
            return null;

        try {
            PackageManager pm = context.getPackageManager();
            return pm.getActivityIcon(cm);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError err) {

        }

        return null;
    }

    /*
        获取当前进程名,注意与线程名的区别
     */
    public static String getCurrentProcessName(Context context) {

        // Tries four sources in order: Application.getProcessName on API 28 and up, a per-pid
        // file, the running process list, then reflection. Reflection runs only when the process
        // list itself is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
           String processName =  Application.getProcessName();
            if (!TextUtils.isEmpty(processName))
                return processName;
        }

        BufferedReader processReader = null;
        //尝试通过当前pid对应的文件获取
        try {
            // The path is built from two decoded parts around the current pid.
            File statCmdLine = new File(StringDecoder.decode("") +
                    android.os.Process.myPid() +
                             StringDecoder.decode(""));
            processReader = new BufferedReader(new FileReader(statCmdLine));

            // readLine returns null on an empty file, and the resulting exception is caught, so
            // the method moves on to the next source.
            String processName = processReader.readLine().trim();
            processReader.close();

            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //尝试通过ActivityManager获取
        String processName = null;
        int pid = android.os.Process.myPid();
        final ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> runningList = manager.getRunningAppProcesses();
        if (runningList != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningList) {
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                    break;
                }
            }

            // When the list is non-null but has no entry for this pid, the result is null and
            // reflection is not tried.
            return processName;

        } else {

            //尝试通过反射获取

            return getProcessNameByReflection();
        }
    }

    /**
     * Loads the decoded class through Application's class loader without initializing it and calls
     * the decoded no-argument method as static (invoke with a null target). Any Throwable or a
     * non-String result gives null.
     */
    public static String getProcessNameByReflection() {
        String processName = null;
        try {
            Method declaredMethod = Class.forName(StringDecoder.decode(""),
                    false, Application.class.getClassLoader())
                    .getDeclaredMethod(StringDecoder.decode(""));
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }

        return processName;

    }

    /*
        返回packageName的启动intent,参数为null时返回null
    */
    public static Intent getLaunchIntentForPackage2(String packageName, Context context) {
        Intent intent = null;
        if (packageName == null || context == null)
            return intent;
        // Also null when the package is not installed or has no launch activity.
        intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent;
    }

    /*
        获取外部存储器路径
     */
    public static String getExternalStoragePath() {
        String state = Environment.getExternalStorageState();
        // The comparison with the decoded state constant ignores case; any other state gives null.
        if (state.equalsIgnoreCase(StringDecoder.decode("")))
            return Environment.getExternalStorageDirectory().toString();
        return null;
    }


    /**
     * Zero means not loaded yet; a failed lookup leaves it at 0, so the next call tries the
     * package manager again.
     */
    private static long firstInstallTimeCache = 0;

    /**
     * Returns this package's firstInstallTime from the package manager, cached after the first
     * successful read; 0 means the lookup failed.
     */
    public static long getFirstInstallTime(Context cxt) {
        if (firstInstallTimeCache != 0) {
            return firstInstallTimeCache;
        }

        PackageManager pm = cxt.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(cxt.getPackageName(), 0);
            final long firstInstallTime = packageInfo.firstInstallTime;
            // Logs both firstInstallTime and lastUpdateTime before caching, so the two can be
            // compared in the log.
            LogUtils.logd(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                                    firstInstallTime +
                                    StringDecoder.decode("") +
                                    packageInfo.lastUpdateTime);

            firstInstallTimeCache = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstInstallTimeCache;
    }

    public static void openLauncherHome(Context context) {
        Intent homeIntent = new Intent(StringDecoder.decode(""));
        // NEW_TASK is needed when context is not an Activity; a failed start is swallowed by
        // startActivitySafe.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafe(context, homeIntent);
    }


    /**
     * 通过intent的scheme打开
     * 若url == null直接return
     */
    public static boolean openUrl(Context context, String url) {
        // Returns false for a null url or when starting the activity throws, and true once
        // startActivity returns.
        if (url == null)
            return false;
        boolean launch = false;

        Uri uri = Uri.parse(url);
        if (uri != null) {

            Intent intent = new Intent(StringDecoder.decode(""), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                launch = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return launch;

    }

    public static void checkOrRequestPermission(Context context) {
        // When the decoded permission is already granted, it opens a page by the decoded action.
        // Otherwise it can ask only through an Activity, so other contexts do nothing.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{StringDecoder.decode("")},
                    1001);
        }

    }

    /**
     * Tries a URI built from the first decoded prefix plus pack; if nothing resolves it, retries
     * with the second prefix. If neither resolves, nothing happens and nothing is reported.
     */
    public static void openAppStore(Context context, String pack) {
        final Uri uri = Uri.parse(StringDecoder.decode("") + pack);
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafe(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode("") + pack));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafe(context, intent);
            }
        }
    }

    public static boolean installApk(Context context, File file) {
        Intent intent = createInstallIntent(context, file);
        // Starts from the application context, which works because createInstallIntent always sets
        // NEW_TASK; returns false if the start throws.
        return startActivitySafe(context.getApplicationContext(), intent);
    }


    /**
     * Picks the first available route: the shared launcher, then ScopedLauncher on Android Q and
     * above, then startActivitySafe. The outcome is not returned.
     */
    public static void installApkCompat(Context context, File file) {
        Intent intent = createInstallIntent(context, file);
        if (launcher.isAvailable()) {
            launcher.startActivity(context.getApplicationContext(), intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScopedLauncher.startActivity(context.getApplicationContext(), intent);
        } else {
            startActivitySafe(context.getApplicationContext(), intent);
        }
    }

    /*
        先尝试第一个Uri,无法处理时再尝试第二个
     */
    public static void openSelfInAppStore(Context context) {
        // Same two-step fallback as openAppStore, using this app's own package name.
        final Uri uri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(""));

        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafe(context, intent);
        } else {

            intent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafe(context, intent);
            }

        }
    }


    public static void openDefaultSettings(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Calls startActivity directly, so a missing handler throws to the caller, unlike
        // openSettingsPage, which goes through startActivitySafe.
        context.startActivity(intent);
    }

    public static void openSettingsPage(Context context) {
        final Intent intent = new Intent(
                StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafe(context, intent);
    }

    /**
     * 判断该组件是否能解析到activity
     */
    public static boolean isComponentResolvable(Context context, ComponentName resolve) {
        // Resolves an explicit component intent; a non-empty match list means the activity exists,
        // and null arguments or exceptions give false.
        if (context == null || resolve == null)
            return false;

        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(resolve);

            List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
            return infos != null && !infos.isEmpty();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static int getAppIconId(Context context, String pkg) {
        return getAppIconResId(context, pkg);
    }

    public static int getAppVersionCode(Context context, String pkg) {
        return getVersionCode(context, pkg);
    }

    public static String getAppVersionName(Context context, String pkg) {
        return getVersionName(context, pkg);
    }

    /**
     * Catches only NameNotFoundException, so a null context throws. isPackageInstalled catches
     * every exception.
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            return pkg != null && context.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns false when the package has no launch intent; NEW_TASK allows the start from a
     * non-Activity context.
     */
    public static boolean launchApp(Context context, String pkg) {
        Intent intent = getLaunchIntentForPackage2(pkg, context);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivitySafe(context, intent);
    }

    /**
     * 下载的应用安装完成后打开它
     */
    public static void handlePackageAdded(Context context, String pkg) {
        // Opens the package once it is added; whether the launch worked is ignored.
        launchApp(context, pkg);
    }

    /**
     * 下载完成的安装包交给系统安装
     */
    public static void handleDownloadedFile(Context context, File file) {
        // A null or missing file is skipped; otherwise installation goes through the
        // installApkCompat route choice.
        if (file != null && file.exists()) {
            installApkCompat(context, file);
        }
    }
}
