/*
 * Reads ANDROID_ID through the app context on each call and gives an empty string instead of null.
 */
package unnamed;

import android.provider.Settings;

/**
 * 设备 id（Android ID），取不到时为空串
 */
public class DeviceIdProvider2 {

    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppUtils3.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
