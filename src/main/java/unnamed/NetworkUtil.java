/*
 * Decides whether network use is allowed by combining ConnectivityManager's connection state with
 * the mode from NetworkSettings.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    /**
     * A null context, a missing ConnectivityManager or no active network each give false; only a
     * connected active network of any type gives true.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the Wi-Fi network in particular, so a device connected only to mobile data gives
     * false.
     */
    private static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr != null ? connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }
        return false;
    }

    public static boolean isNetworkAllowed(Context context) {
        // Example: with only mobile data connected, mode ONLY_WIFI returns false and mode All
        // returns true; any other mode returns false without checking.
        switch (NetworkSettings.getNetworkMode()) {
            case All:
                if (isNetworkConnected(context)) {
                    return true;
                }
                break;
            case ONLY_WIFI:
                if (isWifiConnected(context)) {
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }
}
