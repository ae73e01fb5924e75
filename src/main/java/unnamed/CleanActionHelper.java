/*
 * Builds explicit intents to this app's junk-clean, CPU-cooler, power-saving and permission
 * screens by class name. It starts them through startActivitySafely, which adds NEW_TASK for
 * non-Activity contexts and turns a missing or forbidden target into false. The junk, cooler and
 * power-saving starts store their success in the shared active flag; the permission and browser
 * starts leave it alone. Class names are plain strings, so a renamed Activity only surfaces at run
 * time, as false.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;

/**
 * Opens the cleaning screens from the home cards, the notification bar and the web pages.
 */
public class CleanActionHelper {

    /**
     * These names are resolved in this app's package, so each must match an Activity declared in
     * the manifest.
     */
    private static final String JUNK_CLEAN = "com.lorvaria.cleaner.module.home.junkclean.JunkCleanActivity";
    private static final String CPU_COOLER = "com.lorvaria.cleaner.module.home.newfunction.funcion.newcpucooler.NewCpuCoolerActivity";
    private static final String POWER_SAVING = "com.lorvaria.cleaner.module.home.newfunction.funcion.newpowersaving.NewPowerSavingActivity";
    private static final String PERMISSION = "com.lorvaria.cleaner.activity.PermissionActivity";

    /** true from a clean action's start until the splash screen is opened again */
    public static boolean active = false;

    /**
     * startClean and start are aliases of startJunkClean.
     */
    public static void startClean(Context context, String source) {
        startJunkClean(context, source);
    }

    public static void start(Context context, String title) {
        startJunkClean(context, title);
    }

    public static void startJunkClean(Context context, String source) {
        Intent intent = screen(context, JUNK_CLEAN);
        // JunkCleanActivity's @Autowired field
        intent.putExtra("source", source);
        // A failed start sets active to false, even if an earlier action had set it to true.
        active = startActivitySafely(context, intent);
    }

    public static void startCpuCooler(Context context) {
        active = startActivitySafely(context, screen(context, CPU_COOLER));
    }

    public static void startPowerSaving(Context context) {
        active = startActivitySafely(context, screen(context, POWER_SAVING));
    }

    public static void openPermissionPage(Context context, String pageName) {
        Intent intent = screen(context, PERMISSION);
        // the hidden key PermissionActivity reads its page name from
        intent.putExtra(StringDecoder.decode(""), pageName);
        startActivitySafely(context, intent);
    }

    public static boolean openByBrowser(Context context, String url) {
        // A null context or an empty URL returns false before any intent is built; otherwise any
        // scheme goes to ACTION_VIEW.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        return startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** free and total space of the phone's storage, e.g. "12 GB / 64 GB" */
    public static String buildSummary(Context context) {
        // Measures the data partition; formatFileSize follows the context's locale and uses
        // 1000-based units from API 26 on.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return Formatter.formatFileSize(context, stat.getAvailableBytes()) + " / "
                + Formatter.formatFileSize(context, stat.getTotalBytes());
    }

    public static void startActivity(Context context, Intent intent) {
        startActivitySafely(context, intent);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // A non-Activity context can only start an Activity in a new task; without this flag
            // the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            // Only these two exceptions are caught; any other propagates to the caller.
            e.printStackTrace();
            return false;
        }
    }

    private static Intent screen(Context context, String className) {
        // The component uses this app's own package name, so only screens of the running package
        // can be reached.
        return new Intent().setComponent(new ComponentName(context.getPackageName(), className));
    }
}
