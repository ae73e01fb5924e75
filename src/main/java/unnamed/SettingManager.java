package unnamed;

import android.content.Context;

/**
 * Holds the app's {@link AppSetting}, set once from the Application.
 */
public final class SettingManager {

    private static AppSetting setting = new AppSetting();

    private SettingManager() {
    }

    public static void init(Context context, AppSetting appSetting) {
        setting = appSetting;
    }

    public static AppSetting getSetting() {
        return setting;
    }
}
