package unnamed;

import android.content.Context;

/**
 * Network and audit gates that the ad preloads and the result views check before asking for an ad.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Ads are held back while the app is in audit (review) mode. */
    public static boolean isRestricted(Context context) {
        return AdTimeStore.isRestrictedMode(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return AdTimeStore.isNetworkAlive(context);
    }
}
