/*
 * putString writes through apply, so the change is queued to disk asynchronously and its success
 * is not reported.
 */
package unnamed;

import android.content.SharedPreferences;

/** Writes to shared preferences. */
public final class PrefUtils {

    private PrefUtils() {
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
