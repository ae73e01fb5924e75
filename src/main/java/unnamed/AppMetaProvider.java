package unnamed;

import android.content.Context;
import android.provider.Settings;

/** The device's id as the app reports it (Android id). */
public class AppMetaProvider {

    public static String getAppMeta(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
