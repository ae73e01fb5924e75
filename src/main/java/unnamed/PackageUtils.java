/*
 * Static helpers over PackageManager and ActivityManager: they look up the icons, labels and
 * versions of installed apps, work out the current and declared process names, find the launcher
 * and top activities, start intents and exclude the app's first task from recents. Most methods
 * catch exceptions and return a fallback (null, 0, an empty string or false) instead of throwing.
 * isMainProcess compares getAppProcessName with getCurrentProcessName. That method tries the
 * platform API first, then a decoded file path, then reflection. No state is kept between calls.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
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
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 包辅助类
 */
public class PackageUtils {

    /**
     * 判断是否与白名单中的Class类相同
     *
     * @param topActivityClassName
     * @return
     */
    private static boolean matchesClassName(String topActivityClassName, List<Class<?>> whiteActivities) {
        // A name matches when it equals a whitelisted class name or contains it, so an inner name
        // such as com.a.Foo$1 matches com.a.Foo. The list must not be null;
        // hideFromRecentsWithWhitelist checks this before calling.
        for (Class<?> clazz : whiteActivities) {
            if (topActivityClassName.equals(clazz.getName()) || topActivityClassName.contains(clazz.getName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取APP图标
     * @param context
     * @param pkg
     * @return
     */
    public static Drawable getAppIcon(Context context, String pkg) {
        if(context == null || TextUtils.isEmpty(pkg)){
            return null;
        }
        PackageManager pm = context.getPackageManager();
        // Stays null when the package is not installed or its icon cannot be loaded, because the
        // catch swallows the error.
        Drawable icon = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
            icon = appInfo.loadIcon(pm);
        } catch (Exception e) {
        }
        return icon;
    }

    /**
     * 获得App名字
     * @param context
     * @param pkg
     * @return
     */
    public static String getAppLabel(Context context, String pkg) {
        // There are no argument checks here: a null context or package throws inside the try, and
        // the method returns null.
        String ret = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
            ret = appInfo.loadLabel(pm).toString();
        } catch (Exception e) {

        }
        return ret;

    }

    /**
     * 获得App版本
     * @param context
     * @param pkg
     * @return
     */
    public static int getAppVersionCode(Context context, String pkg) {
        // 0 is returned for a missing package or any lookup failure.
        int ret = 0;
        try {
            ret = context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获得App版本
     * @param context
     * @param pkg
     * @return
     */
    public static String getAppVersionName(Context context, String pkg) {
        // Starts as an empty string so that a failed lookup returns "" rather than null.
        String ret = "";
        try {
            ret = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取当前App的进程名，注意这里不是我们定义的 service android:process 里面的字段
     * @return
     */
    public static String getCurrentProcessName() {
        try {
            // From API 28 the platform gives the process name directly. Older versions read a
            // decoded file path, and fall back to reflection when the file yields nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName();
            }
            String processName = readProcessNameFromFile();
            if(TextUtils.isEmpty(processName)){
                processName = getProcessNameByReflection();
            }
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getProcessNameByReflection(){
        try {
            // Loads a decoded class without initializing it, then invokes a decoded static
            // no-argument method. Any failure, or a result that is not a String, gives null.
            final Class<?> activityThreadClass = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader());
            final Method methodOfCurrentProcess = activityThreadClass.getDeclaredMethod(StringDecoder.decode(""));
            methodOfCurrentProcess.setAccessible(true);

            Object resultObj = methodOfCurrentProcess.invoke(null);
            if(resultObj instanceof String){
                return (String) resultObj;
            }
            return null;
        }
        catch (Throwable ignore) {

        }
        return null;
    }

    private static String readProcessNameFromFile(){
        FileInputStream fis = null;
        try {
            final String FILE_NAME = StringDecoder.decode("");
            fis = new FileInputStream(FILE_NAME);
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            // Copies bytes until the first zero byte, the end of the stream (read returns -1) or a
            // full 256-byte buffer. A name followed by a NUL terminator is therefore cut at the
            // terminator.
            while ((b = fis.read()) > 0 && (len < buffer.length)) {
                buffer[len++] = (byte) b;
            }
            if (len > 0) {
                // Decodes the collected bytes with a decoded charset name. An empty read returns
                // null, so the caller moves on to reflection.
                String result = new String(buffer, 0, len, StringDecoder.decode(""));
                return result;
            }
            return null;
        }
        catch (Throwable ignore) {

        }
        finally {
            // The stream is closed on every path, including after the early returns inside the
            // try.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 获得launcher activity的完整类名，获取不到时返回null
     * @param context
     * @return
     */
    public static String getLauncherActivityName(Context context) {
        PackageInfo pInfo = null;
        try {
            // Looks up this app's own package info. If that lookup fails, pInfo stays null and the
            // method returns null just below.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pInfo == null) return null;

        // Builds a query intent from a decoded action and category, limited to this package. The
        // method then returns the first matching activity's class name, or null when nothing
        // matches.
        Intent resolveIntent = new Intent(StringDecoder.decode(""), null);
        resolveIntent.addCategory(StringDecoder.decode(""));
        resolveIntent.setPackage(pInfo.packageName);

        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        if (resolveInfoList.isEmpty()) {
            return null;
        }

        ResolveInfo resolveInfo = resolveInfoList.iterator().next();
        if (resolveInfo != null) {
            String packageName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            return className;
        }
        return null;
    }

    /**
     * 获取app的进程名，取决于AndroidManifest文件中是否有设置process，如果没设置等于包名
     * @param context
     * @return
     */
    public static String getAppProcessName(Context context) {
        if(context == null){
            return "";
        }
        try {
            // This is the process name declared for the application in the manifest, which
            // defaults to the package name. A null context or any error gives an empty string.
            return context.getApplicationContext().getApplicationInfo().processName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getTopActivityClassName(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));

        // Scans up to 10 running tasks for the first whose top or base activity belongs to this
        // app. If none does, index stays 0 and the first task's top activity class is returned,
        // even when it belongs to another app.
        List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(10);
        int index = 0;
        String keyword = context.getPackageName();
        if (recentTasks != null && !recentTasks.isEmpty()) {
            int tasksMaxSize = recentTasks.size();
            for (int i = 0; i < tasksMaxSize; i++) {
                ActivityManager.RunningTaskInfo info = recentTasks.get(i);
                if (info.topActivity.getPackageName().equals(keyword)
                    || info.baseActivity.getPackageName().equals(keyword)) {
                    index = i;
                    break;
                }

            }

            return recentTasks.get(index).topActivity.getClassName();
        }
        return null;

    }


    /**
     * 打开Uri链接
     */
    public static void openUri(String url, Context context) {
        Intent intent = new Intent();
        // Builds an intent from a decoded action, data made of a decoded prefix followed by url,
        // and a decoded type. FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start
        // it.
        intent.setAction(StringDecoder.decode(""));
        intent.setDataAndType(Uri.parse(StringDecoder.decode("") + url),
                StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntentSafely(context, intent);
    }

    /**
     * 检测App是否安装
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if(context == null || TextUtils.isEmpty(packageName)){
            return false;
        }
        PackageInfo info = null;
        try {
            // getPackageInfo throws for a package that is not installed, leaving info null, so the
            // result is false.
            info = context.getPackageManager().getPackageInfo(packageName, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return info != null;
    }


    /**
     * 是否是主进程。当AndroidManifest.xml 中有android:process 属性的时候，有主进程和多个子进程。
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context){
        if(context == null){
            return false;
        }
        String appProcessName = getAppProcessName(context);
        // When either process name cannot be found, the method assumes the main process and
        // returns true. Otherwise the declared name and the running name must match exactly.
        if(TextUtils.isEmpty(appProcessName)){
            return true;
        }
        String currentProcessName = getCurrentProcessName();
        if(TextUtils.isEmpty(currentProcessName)){
            return true;
        }
        return appProcessName.equals(currentProcessName);
    }

    /*
     *
     * 通过包名启动已安装的App
     *
     * @return true for success, false for failed.
     *
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean ret = false;
        try {
            // A package without a launch intent gives null here, which makes startActivity throw;
            // the catch turns that into false.
            Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(i);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    public static void hideFromRecents(Context context)
    {
        try
        {
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            // getAppTasks needs API 21, so earlier versions do nothing. Only the first task in the
            // list is excluded from recents.
            if(am != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && am.getAppTasks() != null && am.getAppTasks().size() > 0))
            {
                am.getAppTasks().get(0).setExcludeFromRecents(true);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void hideFromRecentsWithWhitelist(Context context, List<Class<?>> whiteActivities)
    {
        try
        {
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));

            if (am != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // Returns without changing anything when there is no task or its info is
                // unavailable.
                if (am.getAppTasks() == null || am.getAppTasks().size() == 0 || am.getAppTasks().get(0).getTaskInfo() == null)
                {
                    return;
                }

                // The whitelist is checked only from API 23, where TaskInfo.baseActivity is read.
                // On API 21 and 22 the task is excluded without a check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    // Although the variable says top, this is the task's base activity, and it is
                    // what the whitelist is matched against.
                    ComponentName topActivityComName = am.getAppTasks().get(0).getTaskInfo().baseActivity;
                    DebugLog.errorWithTag(StringDecoder.decode(""), StringDecoder.decode("") + topActivityComName.getClassName());

                    if (whiteActivities != null && matchesClassName(topActivityComName.getClassName(), whiteActivities))
                    {
                        DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode(""));
                        return;
                    }
                }

                DebugLog.errorWithTag(StringDecoder.decode(""), StringDecoder.decode(""));
                am.getAppTasks().get(0).setExcludeFromRecents(true);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns false instead of throwing when no activity handles the intent, the start is refused
     * or any other exception occurs.
     */
    public static boolean startIntentSafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
