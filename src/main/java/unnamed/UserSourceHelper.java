package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Whether the user came through the natural (organic) channel; kept in SharedPreferences.
 */
public final class UserSourceHelper {

    private static final String PREFS = "user_source";
    private static final String KEY_NATURE = "nature_user";

    private UserSourceHelper() {
    }

    public static boolean isFlagOn() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_NATURE, false);
    }
}
