/*
 * Saves three account-cancel values in a private SharedPreferences file through one lazily made
 * instance. Only the first getInstance call's Context is used; later calls return that same
 * object.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the account-cancel state the activation reported, for the next start. */
public final class ActivateReporter {
    private static volatile ActivateReporter instance;
    private final SharedPreferences prefs;

    private ActivateReporter(Context context) {
        prefs = context.getSharedPreferences("scene_ad_sdk_activate", Context.MODE_PRIVATE);
    }

    public static ActivateReporter getInstance(Context context) {
        // Double-checked creation, which the volatile field makes correct, so concurrent first
        // calls build only one instance.
        if (instance == null) {
            synchronized (ActivateReporter.class) {
                if (instance == null) {
                    // The application context is kept, so no Activity is held past its life.
                    instance = new ActivateReporter(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void updateCancelState(boolean cancel, boolean canCancel, long applyCancelTime) {
        // All three keys are written in one edit, and apply() writes them to disk in the
        // background.
        prefs.edit().putBoolean("cancel_account", cancel).putBoolean("can_cancel", canCancel)
                .putLong("apply_cancel_time", applyCancelTime).apply();
    }
}
