/*
 * Static helpers that read device and app details from Build, PackageManager, TelephonyManager and
 * system settings. Each wraps its lookup in a try/catch, so a missing context, service or value
 * gives a fallback (0, "PARAM_ERROR", an empty string or null) instead of an exception. The
 * methods share no state and can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备基础信息
 *
 */
public final class DeviceInfo2 {

    public static int getSdkVersion() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo pi;
        if (context == null) {
            return 0;
        }
        try {
            // Flags 0 asks for no extra package data; an unknown package or a failing manager is
            // caught and gives 0.
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return pi.versionCode;
    }

    public static String getBrand() {
        try {
            return Build.BRAND;
        } catch (Exception e) {
            return "PARAM_ERROR";
        }
    }

    public static short getMccCode(Context context) {
        if (context == null) {
            return 0;
        }
        short c = 0;
        try {
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            // The operator string starts with the three-digit MCC, so "12345" gives 123; shorter
            // strings give 0, and a non-numeric prefix makes parseShort throw, which also ends in
            // 0.
            if (imsi == null || imsi.length() < 3) {
                return c;
            }
            return Short.parseShort(imsi.substring(0, 3));
        } catch (Exception e) {
            return c;
        }
    }

    public static String getSystemVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            return "PARAM_ERROR";
        }
    }

    public static String getLanguage(Context context) {
        if (context == null) {
            // A null context gives null, while a failing lookup below gives an empty string.
            return null;
        }
        String language = "";
        try {
            return context.getResources().getConfiguration().locale.getLanguage();
        } catch (Exception e) {
            return language;
        }
    }

    public static String getModel() {
        try {
            return Build.MODEL;
        } catch (Exception e) {
            return "PARAM_ERROR";
        }
    }

    public static short getMncCode(Context context) {
        short result = 0;
        try {
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            // Everything after the first three characters is parsed, so "12345" gives 45 and
            // "123456" gives 456, and a leading zero is dropped ("12305" gives 5); a null context
            // also lands in the catch and gives 0.
            if (imsi == null || imsi.length() < 5) {
                return result;
            }
            return Short.parseShort(imsi.substring(3));
        } catch (Exception e) {
            return result;
        }
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.System.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            return "PARAM_ERROR";
        }
    }

}
