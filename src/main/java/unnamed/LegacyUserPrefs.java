package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

/**
 * The user of an older version: the app was updated over an earlier install. Its keep-alive switch and channel
 * are read from the "legacy_user" SharedPreferences file.
 */
public final class LegacyUserPrefs {

    private static final String PREFS = "legacy_user";

    private LegacyUserPrefs() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isOldUser() {
        Context context = Utils.getApp();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.lastUpdateTime > info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean getOldUserEnabled() {
        return sp(Utils.getApp()).getBoolean("enabled", false);
    }

    public static String getOldUserChannel(Context context) {
        return sp(context).getString("channel", "");
    }
}
