/*
 * String getters default to empty text; the number and boolean getters take the caller's default.
 * Writes use apply, so they show up in memory at once and reach disk later. A null context falls
 * back to the app from Utils, and the float pair always uses it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Shared key-value store for screen hand-over values (source page, result texts, dialog flags),
 * kept in one SharedPreferences file. The show/save/get aliases all read and write the same entries.
 */
public final class DialogHelper {

    private static final String PREFS = "dialog_helper";

    private DialogHelper() {
    }

    /**
     * Resolved on every call; the platform returns its cached instance for the same file name.
     */
    private static SharedPreferences sp(Context context) {
        return (context != null ? context : Utils.getApp()).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key gives an empty string, so unset and set-to-empty look the same. A key
        // stored as another type throws ClassCastException.
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getValue(Context context, String key) {
        // getValue, getLabel, getFromPage and getResultMessage differ only in name.
        return getString(context, key);
    }

    public static String getLabel(Context context, String key) {
        return getString(context, key);
    }

    public static String getFromPage(Context context, String key) {
        return getString(context, key);
    }

    public static String getResultMessage(Context context, String key) {
        return getString(context, key);
    }

    public static void saveValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    /** Records the value shown for a key (e.g. the page a screen is opened from). */
    public static void show(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void showDialog(Context context, String key, String value) {
        // Stores the value and nothing more; no dialog is opened.
        putString(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        // Has no context parameter, so it always reads the app-level file through sp(null).
        return sp(null).getFloat(key, defValue);
    }

    public static void putFloat(String key, float value) {
        sp(null).edit().putFloat(key, value).apply();
    }
}
