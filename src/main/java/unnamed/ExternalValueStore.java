/*
 * Keeps three strings that override values the app would otherwise read itself, in the
 * "external_values" SharedPreferences. Readers fall back to "" when nothing has been saved. The
 * getters and saveRecord reach the store through AppUtils3's context. The other setters take a
 * context, but prefs always switches to the application context, so both paths use the same file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values set from the debug panel that override what the app reads itself: the channel (primary), the network
 * mode name (secondary) and the recorded channel code.
 */
public class ExternalValueStore {

    private static final String KEY_PRIMARY = "primary";
    private static final String KEY_SECONDARY = "secondary";
    private static final String KEY_RECORD = "record";

    /**
     * Going through the application context means an activity passed in is not held, and every
     * caller gets the same preferences file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("external_values", Context.MODE_PRIVATE);
    }

    public static String getPrimaryValue() {
        return prefs(AppUtils3.getAppContext()).getString(KEY_PRIMARY, "");
    }

    public static void savePrimaryValue(Context context, String value) {
        // apply writes to disk in the background, but the in-memory SharedPreferences returns the
        // new value to the getters at once.
        prefs(context).edit().putString(KEY_PRIMARY, value).apply();
    }

    public static String getSecondaryValue() {
        return prefs(AppUtils3.getAppContext()).getString(KEY_SECONDARY, "");
    }

    public static void saveSecondaryValue(Context context, String value) {
        prefs(context).edit().putString(KEY_SECONDARY, value).apply();
    }

    public static String getRecord() {
        return prefs(AppUtils3.getAppContext()).getString(KEY_RECORD, "");
    }

    public static void saveRecord(String value) {
        prefs(AppUtils3.getAppContext()).edit().putString(KEY_RECORD, value).apply();
    }
}
