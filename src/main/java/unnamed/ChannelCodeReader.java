/*
 * Reads the channel code from the manifest meta-data and gathers device facts: model, OS version,
 * primary ABI, screen size, density, status bar height and current network type. getChannelCode
 * caches the first read in a static field, while read asks the package manager every time. The
 * network check uses the active network's capabilities, reached through CommonApp's context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.DisplayMetrics;

import com.lorvaria.base.CommonApp;

/**
 * 渠道号和设备信息
 */
public class ChannelCodeReader {

    /** 清单 meta-data 里的渠道号键（友盟约定） */
    private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";

    private static String channelCode;

    /**
     * 读取安装包清单 meta-data 里的渠道号
     */
    public static String read(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(CHANNEL_META_KEY);
                if (value != null) {
                    // String.valueOf because a numeric meta-data value comes back as a number,
                    // e.g. 1001 becomes "1001".
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This fallback is cached by getChannelCode too, so later calls don't read the manifest
        // again.
        return "";
    }

    public static String getChannelCode(Context context) {
        // Unsynchronized, so first calls racing on different threads may each read the manifest.
        if (channelCode == null) {
            channelCode = read(context);
        }
        return channelCode;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's dimension by name; an id of 0 means it doesn't exist, and the
        // height is then 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getDeviceOs() {
        return Build.VERSION.RELEASE;
    }

    public static String getCpuAbi() {
        // The first entry is the device's most preferred ABI.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel width and height for the current orientation, e.g. "1080*2340".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static float getDeviceDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 当前网络类型：wifi、mobile、ethernet 或 none
     */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) CommonApp.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Capabilities are null when there is no active network, which gives "none".
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        // Any other transport, such as Bluetooth, gives "other".
        return "other";
    }
}
