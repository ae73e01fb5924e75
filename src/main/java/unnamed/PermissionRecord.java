package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Remembers which permission guides were already shown, so each is asked once.
 */
public class PermissionRecord {

    private static SharedPreferences prefs() {
        return AppUtils3.getAppContext().getSharedPreferences("permission_record", Context.MODE_PRIVATE);
    }

    /** not asked yet, and (where the key is a permission) not granted */
    public static boolean shouldRequest(String key) {
        if (prefs().getBoolean(key, false)) {
            return false;
        }
        return key == null || !key.startsWith("android.permission.")
                || ContextCompat.checkSelfPermission(AppUtils3.getAppContext(), key) != PackageManager.PERMISSION_GRANTED;
    }

    public static void markRequested(String key) {
        prefs().edit().putBoolean(key, true).apply();
    }
}
