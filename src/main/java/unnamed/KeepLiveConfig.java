/*
 * Static accessors over one private preferences file taken from the SDK's Application. They store
 * the values handed over to keep-alive and read main_key. The initialized flag lives only in
 * memory, so it resets with the process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** Keep-alive settings: the old user's data handed over to keep-alive, its key and whether it runs in this process. */
public class KeepLiveConfig {
    private static final String PREFS = "keep_live_config";
    private static volatile boolean initialized;

    /**
     * The preferences are fetched on every call, so SceneAdSdk.getApplication() must be available
     * before any accessor here runs, except the initialized pair.
     */
    private static SharedPreferences prefs() {
        return SceneAdSdk.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setOldUserEnabled(boolean enabled) {
        prefs().edit().putBoolean("old_user_enabled", enabled).apply();
    }

    public static void setOldUserChannel(String channel) {
        prefs().edit().putString("old_user_channel", channel).apply();
    }

    public static void setInstallTime(long time) {
        prefs().edit().putLong("install_time", time).apply();
    }

    public static void setContactInfo(String contactInfo) {
        prefs().edit().putString("contact_info", contactInfo).apply();
    }

    public static String getMainKey() {
        // Returns the empty string when the key was never stored, and nothing in this class writes
        // main_key.
        return prefs().getString("main_key", "");
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }
}
