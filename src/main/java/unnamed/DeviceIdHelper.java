package unnamed;

import android.content.Context;
import android.provider.Settings;

/** The device id the SDK reports for a non-natural user: the Android id. */
public final class DeviceIdHelper {
    private DeviceIdHelper() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
