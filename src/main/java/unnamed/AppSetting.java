package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The app's settings for its request layer: the server host comes from the "server_host" entry of the
 * "app_setting" SharedPreferences file (none is built in).
 */
public class AppSetting {

    private static final String PREFS = "app_setting";
    private static final String KEY_HOST = "server_host";

    public String getServerHost() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_HOST, "");
    }
}
