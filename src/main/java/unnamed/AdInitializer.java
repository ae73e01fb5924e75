package unnamed;

import android.content.Context;

/** Makes sure the ad SDK runs before a receiver or service of the app uses it. */
public class AdInitializer {
    public static void init(Context context) {
        SdkInitializer.ensureInit();
    }
}
