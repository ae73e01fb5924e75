package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the splash screen keeps between launches (e.g. the first launch time).
 */
public class LaunchPrefs {

    private static SharedPreferences prefs() {
        return AppUtils3.getAppContext().getSharedPreferences("launch_prefs", Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
