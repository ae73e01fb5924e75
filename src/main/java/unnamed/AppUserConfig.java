/*
 * Read-only singleton over the "app_user_config" SharedPreferences file. Each getter opens the
 * file through Utils.getApp() and returns the stored string, or the empty string when the key was
 * never written. Nothing in this class writes these keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The user's type, config type and id as the server gave them, kept in SharedPreferences.
 */
public final class AppUserConfig {

    private static final String PREFS = "app_user_config";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_CONFIG_TYPE = "config_type";
    private static final String KEY_USER_ID = "user_id";

    /**
     * Created eagerly at class load; holds no state of its own, since every read goes to
     * SharedPreferences.
     */
    private static final AppUserConfig INSTANCE = new AppUserConfig();

    private AppUserConfig() {
    }

    public static AppUserConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getUserType() {
        return sp().getString(KEY_USER_TYPE, "");
    }

    public String getConfigType() {
        return sp().getString(KEY_CONFIG_TYPE, "");
    }

    public String getUserId() {
        return sp().getString(KEY_USER_ID, "");
    }
}
