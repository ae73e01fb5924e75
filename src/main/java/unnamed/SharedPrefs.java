/*
 * Static typed get and put wrappers over one private SharedPreferences file, opened through
 * AppUtils3's application context on every call. Writes use apply, so they return at once and
 * reach disk in the background, while a later get in the same process already sees the new value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared key-value settings (one SharedPreferences file).
 */
public class SharedPrefs {

    private static final String NAME = "app_prefs";

    private static SharedPreferences prefs() {
        return AppUtils3.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        // A key stored with another type makes getInt throw ClassCastException.
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
