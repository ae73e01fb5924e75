package com.obraren.sceneadsdk.base.utils.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

/** What the SDK reads of the device: its Android id, IMEI where allowed, and the user agents. */
public final class Machine {

    private static String webUserAgent;

    private Machine() {
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceAndroidId(Context context) {
        return getAndroidId(context);
    }

    public static boolean isNetworkOK(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The IMEI, or null without READ_PHONE_STATE or where the system refuses it (Android 10 and later). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getImei();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The WebView's user agent (read once). */
    public static String getUserAgentWeb() {
        if (webUserAgent == null) {
            try {
                webUserAgent = WebSettings.getDefaultUserAgent(com.blankj.utilcode.util.Utils.getApp());
            } catch (RuntimeException e) {
                return null;
            }
        }
        return webUserAgent;
    }

    /** The user agent of the platform's HTTP stack. */
    public static String getUserAgentHttp() {
        return System.getProperty("http.agent");
    }
}
