/*
 * Static accessors over the "app_prefs" SharedPreferences file, which is opened through
 * Utils.getApp() on every call, so Utils must be initialized first. The install time is not stored
 * here; it is read from PackageManager.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

/**
 * Application-level flags (launched, old-user info uploaded) in SharedPreferences; the install time from PackageManager.
 */
public final class AppPrefs {

    private static final String PREFS = "app_prefs";
    private static final String KEY_LAUNCHED = "launched";
    private static final String KEY_OLD_USER_UPLOADED = "old_user_uploaded";

    private AppPrefs() {
    }

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setLaunched(boolean launched) {
        // apply writes to disk asynchronously, but a read in the same process right afterwards
        // already sees the new value from memory.
        sp().edit().putBoolean(KEY_LAUNCHED, launched).apply();
    }

    public static boolean isOldUserUploaded() {
        return sp().getBoolean(KEY_OLD_USER_UPLOADED, false);
    }

    public static void setOldUserUploaded(boolean uploaded) {
        sp().edit().putBoolean(KEY_OLD_USER_UPLOADED, uploaded).apply();
    }

    /** First install time of the app, in milliseconds. */
    public static long getInstallTime() {
        Context context = Utils.getApp();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the app's own package cannot be found.
            return 0L;
        }
    }
}
