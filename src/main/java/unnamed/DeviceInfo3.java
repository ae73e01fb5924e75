/*
 * Static helpers that read device, network, locale, telephony, clipboard, display and
 * system-property information from a Context and from Build, mostly as strings. Three results are
 * cached in static fields: the IMEI, a reflectively found dimension size and the user agent, each
 * with its own empty-or-sentinel test deciding when a lookup runs again. Service names, property
 * keys, labels and format strings all come from StringDecoder.decode. getDeviceStatus checks
 * groups of PROP_KEY constants, through lookupProperty or a properties file, and picks one of the
 * STATUS values. Many methods swallow failures and return empty, null or a default instead.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.RomUtils;
import com.obraren.tool.utils.OSUtilsEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class DeviceInfo3 {
    /**
     * Empty means not yet read; getImei stores only a non-empty lookup, so an empty or null result
     * is looked up again on the next call.
     */
    private static String cachedImei = "";
    /**
     * -1 means not yet resolved; getCachedDimensionSize leaves it at -1 when the reflective lookup
     * fails, so a failure is retried on every call.
     */
    private static int cachedDimensionSize = -1;

    /**
     * Decoded once during class initialisation; getDeviceStatus tests keys 1 to 13 in groups, and
     * PROP_VALUE_HINT is matched as a substring of key 4's value.
     */
    private static final String PROP_KEY_1 = StringDecoder
            .decode("");
    private static final String PROP_KEY_2 = StringDecoder.decode("");
    private static final String PROP_KEY_3 = StringDecoder.decode("");
    private static final String PROP_KEY_4 = StringDecoder.decode("");
    private static final String PROP_VALUE_HINT = StringDecoder.decode("");
    private static final String PROP_KEY_5 = StringDecoder.decode("");
    private static final String PROP_KEY_6 = StringDecoder.decode("");
    private static final String PROP_KEY_7 = StringDecoder.decode("");
    private static final String PROP_KEY_8 = StringDecoder.decode("");
    private static final String PROP_KEY_9 = StringDecoder.decode("");
    private static final String PROP_KEY_10 = StringDecoder.decode("");
    private static final String PROP_KEY_11 = StringDecoder.decode("");
    private static final String PROP_KEY_12 = StringDecoder.decode("");
    private static final String PROP_KEY_13 = StringDecoder.decode("");
    /**
     * Return values of getDeviceStatus; STATUS_1 also serves as the fallback when no group matches
     * or the properties file cannot be read.
     */
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;
    public static final int STATUS_6 = 6;

    /**
     * Shared by setUserAgent and getUserAgent; whichever fills it first keeps its value.
     */
    private static String userAgent;

    public static void setUserAgent(String ua) {
        // Stores only while userAgent is still empty, so the first value wins and later calls
        // change nothing.
        if (TextUtils.isEmpty(userAgent)) userAgent = ua;
    }

    /**
     * Sets the view's height to getCachedDimensionSize, only on KitKat and newer and only when the
     * view already has layout params. If that lookup failed, the height written is -1, the value
     * ViewGroup.LayoutParams uses for MATCH_PARENT.
     */
    public static void adjustViewHeight(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int height = getCachedDimensionSize(context);
            if (null != params) {
                params.height = height;
                view.setLayoutParams(params);
            }
        }
    }

    public static void copyToClipboard(Context context, String text) {
        // Every exception, including one from a null manager, is swallowed, so the copy can
        // silently not happen.
        try {
            ClipboardManager cm = (ClipboardManager) context
                    .getSystemService(StringDecoder.decode(""));
            cm.setText(text);
        } catch (Exception ignored) {
        }
    }

    public static String getSecureSettingOrNull(Context context) {
        // Same lookup as getSecureSetting, but a null context gives null.
        return null != context ? Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""))
                : null;
    }

    /**
     * Returns null when the manager or its text is absent; unlike copyToClipboard, exceptions
     * reach the caller.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(StringDecoder.decode(""));
        if (null != cmb && null != cmb.getText()) {
            return cmb.getText().toString();
        }
        return null;
    }

    public static String getCountryCode(Context context) {
        String countryCode = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(StringDecoder.decode(""));
            if (tm != null) {
                // If getSimCountryIso returns null, toLowerCase throws, the Throwable is swallowed
                // and the locale fallback below runs.
                countryCode = tm.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable ignored) {
        }

        // An empty SIM code also falls back to the default locale's country, lower-cased; a SIM
        // reporting "" under Locale.FRANCE gives "fr".
        if (countryCode == null || countryCode.equals("")) {
            countryCode = Locale.getDefault().getCountry().toLowerCase();
        }
        return countryCode;
    }

    public static String getDefaultHandlerPackage(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addCategory(StringDecoder.decode(""));
        // Returns the resolved activity's package, or null when it has no activity info or its
        // package equals one decoded name.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info.activityInfo == null) {
            return null;
        } else if (info.activityInfo.packageName.equals(StringDecoder.decode(""))) {
            return null;
        } else {
            return info.activityInfo.packageName;
        }
    }

    public static String getSecureSetting(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
    }

    public static String getTimeZoneName() {
        // Short, non-daylight display name of the default time zone.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * On API 26+ (SDK_INT > 25) values come from lookupProperty with "" as the default, so a key
     * counts as set only when its value is non-empty. Groups are tested in this order: keys 8 to
     * 10 give STATUS_3, keys 1 to 3 give STATUS_2, key 4 containing the hint or keys 5 to 7 give
     * STATUS_5, keys 11 to 13 give STATUS_6, and otherwise the result is STATUS_1.
     */
    public static int getDeviceStatus() {
        if (Build.VERSION.SDK_INT > 25) {
            if (TextUtils.isEmpty(lookupProperty(PROP_KEY_8, "")) && TextUtils.isEmpty(lookupProperty(PROP_KEY_9, "")) && TextUtils.isEmpty(lookupProperty(PROP_KEY_10, ""))) {
                if (TextUtils.isEmpty(lookupProperty(PROP_KEY_1, "")) && TextUtils.isEmpty(lookupProperty(PROP_KEY_2, "")) && TextUtils.isEmpty(lookupProperty(PROP_KEY_3, ""))) {
                    if ((TextUtils.isEmpty(lookupProperty(PROP_KEY_4, "")) || !lookupProperty(PROP_KEY_4, "").contains(PROP_VALUE_HINT)) && TextUtils.isEmpty(lookupProperty(PROP_KEY_5, "")) && TextUtils.isEmpty(lookupProperty(PROP_KEY_6, "")) && TextUtils.isEmpty(lookupProperty(PROP_KEY_7, ""))) {
                        if (TextUtils.isEmpty(lookupProperty(PROP_KEY_11, "")) && TextUtils.isEmpty(lookupProperty(PROP_KEY_12, "")) && TextUtils.isEmpty(lookupProperty(PROP_KEY_13, ""))) {
                            return STATUS_1;
                        } else {
                            return STATUS_6;
                        }
                    } else {
                        return STATUS_5;
                    }
                } else {
                    return STATUS_2;
                }
            } else {
                return STATUS_3;
            }
        } else {
            // Older releases load a properties file under the system root directory, where a key
            // counts as set when present at all. Groups 1 to 3 are tested first, then 4 to 7, then
            // 8 to 10, so a device setting both key 1 and key 8 gets STATUS_2 here but STATUS_3 on
            // the newer path.
            FileInputStream inputStream = null;
            Properties p = null;
            try {
                inputStream = new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode("")));
                p = new Properties();
                p.load(inputStream);
                if (p.getProperty(PROP_KEY_1) != null || p.getProperty(PROP_KEY_2) != null || p.getProperty(PROP_KEY_3) != null) {
                    return STATUS_2;
                } else if ((p.getProperty(PROP_KEY_4) == null || !p.getProperty(PROP_KEY_4).contains(PROP_VALUE_HINT)) && p.getProperty(PROP_KEY_5) == null && p.getProperty(PROP_KEY_6) == null && p.getProperty(PROP_KEY_7) == null) {
                    if (p.getProperty(PROP_KEY_8) == null && p.getProperty(PROP_KEY_9) == null && p.getProperty(PROP_KEY_10) == null) {
                        if (p.getProperty(PROP_KEY_11) == null && p.getProperty(PROP_KEY_12) == null && p.getProperty(PROP_KEY_13) == null) {
                            return STATUS_1;
                        } else {
                            return STATUS_6;
                        }
                    } else {
                        return STATUS_3;
                    }
                } else {
                    return STATUS_5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit, including the early returns inside the try, closing the
                // stream and emptying the Properties.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (p != null) {
                        p.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return STATUS_1;
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        windowManager.getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Width first, then height, joined by a decoded separator.
        return screenWidth + StringDecoder.decode("") + screenHeight;
    }


    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(cachedImei)) return cachedImei;
        // From Android 10 (Q) the result is "" without touching TelephonyManager or the
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        // When the decoded permission is not granted, returns "" and caches nothing.
        boolean granted = ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            // getImei is used from API 26 (O); earlier releases use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cachedImei = tm.getImei();
            } else {
                cachedImei = tm.getDeviceId();
            }
            return cachedImei;
        } else {
            return "";
        }
    }

    /**
     * Formats the language with the SIM country code through a decoded pattern. When no SIM
     * country is available or the telephony call throws, it formats the language with the default
     * locale's country instead; both parts are lower-cased.
     */
    public static String getLocale(Context context) {
        Locale l = Locale.getDefault();
        String simOperator = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (telephonyManager != null) {
                simOperator = telephonyManager.getSimCountryIso();
                if (simOperator != null && !simOperator.equals(""))
                    simOperator = String.format(StringDecoder.decode(""), l.getLanguage().toLowerCase(), simOperator.toLowerCase());
            }
        } catch (Throwable ignored) {

        }
        if (simOperator == null || simOperator.equals(""))
            simOperator = String.format(StringDecoder.decode(""), l.getLanguage().toLowerCase(), l.getCountry().toLowerCase());
        return (null == simOperator ? StringDecoder.decode("") : simOperator);
    }

    public static String getRomInfo() {

        OSUtilsEx.ROM rom = OSUtilsEx.getRom();
        RomUtils.RomInfo info = RomUtils.getRomInfo();

        // A base version of -1 is left out: base 3 gives "name 3 version", while -1 gives "name
        // version".
        int romBaseVersion = rom.getBaseVersion();
        if (romBaseVersion == -1) {
            return info.getName() + " " + info.getVersion();
        } else {
            return info.getName() + " " + romBaseVersion + " " + info.getVersion();
        }
    }


    /**
     * 通过资源名获取资源
     */
    public static int getDimenByResourceName(Context context) {
        int result = 0;
        // Returns 0 when the named resource does not exist; otherwise the identifier is looked up
        // again and its size in pixels is returned.
        if (context.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")) != 0) {
            int identifier = context.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            result = context.getResources().getDimensionPixelSize(identifier);
        }
        return result;
    }

    public static String getNetworkType(Context context) {
        String strNetworkType = "";

        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decode(""));
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // With no active network the result is "" before any type check.
            if (networkInfo == null) {
                return "";
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = StringDecoder.decode("");
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes are split into two listed groups, each with its own decoded
                // label; any other subtype, including ones newer than those listed, gets the
                // default label.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        strNetworkType = StringDecoder.decode("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        strNetworkType = StringDecoder.decode("");
                        break;
                    default:
                        strNetworkType = StringDecoder.decode("");
                        break;
                }
            } else {
                // Active networks that are neither Wi-Fi nor mobile get a separate decoded label.
                strNetworkType = StringDecoder.decode("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strNetworkType;
    }

    public static String getSimOperator3(Context context) {
        // The decoded default is kept when context is null or the telephony call throws.
        String mSimOperator = StringDecoder.decode("");
        try {
            if (null != context) {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(StringDecoder.decode(""));
                mSimOperator = telephonyManager.getSimOperator();
            }
        } catch (Throwable ignored) {
        }
        return mSimOperator;
    }

    public static int getCachedDimensionSize(Context context) {
        // Reflectively creates an instance of a class named by a decoded string, reads a public
        // field, parses it as a resource ID and caches that dimension's size in pixels.
        if (cachedDimensionSize != -1) return cachedDimensionSize;
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            Object instance = clazz.newInstance();
            Field field = clazz.getField(StringDecoder.decode(""));
            int resourceId = Integer.parseInt(field.get(instance).toString());
            cachedDimensionSize = context.getResources()
                    .getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedDimensionSize;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Invokes a two-String method found by reflection on a decoded class name, passing key and
     * default; any reflection or invocation error leaves defaultValue as the result.
     */
    private static String lookupProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName(StringDecoder.decode(""));
            Method method = clz.getMethod(StringDecoder.decode(""), String.class, String.class);
            value = (String) method.invoke(clz, key, defaultValue);
        } catch (Exception e) {
        }
        return value;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUserAgent(Context context) {
        // Returns the cached value when present; off the main thread it also returns it when it is
        // still null, because a WebView is only built on the main looper.
        if (!TextUtils.isEmpty(userAgent) || Looper.getMainLooper() != Looper.myLooper())
            return userAgent;
        try {
            // Stored so later calls skip building another WebView; a failure leaves userAgent
            // unchanged.
            userAgent = new WebView(context).getSettings().getUserAgentString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }

    public static String getWifiSsid(Context context) {
        // Uses the application context; a decoded substring is removed from the SSID, and the
        // result is null when there is no connection info.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
        wifiManager.getWifiState();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo != null ? wifiInfo.getSSID().replace(StringDecoder.decode(""), "") : null;
    }

    public static boolean isNetworkConnected(Context context) {
        // Only NoSuchFieldError is caught, so other exceptions from the connectivity calls reach
        // the caller; a null context or manager gives false.
        try {
            if (context != null) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getApplicationContext().getSystemService(StringDecoder.decode(""));
                if (mConnectivityManager != null) {
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    return mNetworkInfo != null && mNetworkInfo.isConnected();
                }
            }
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        // True only when an active network exists, is connected and is Wi-Fi; any exception gives
        // false.
        try {
            if (context != null) {
                ConnectivityManager manager = (ConnectivityManager) context
                        .getSystemService(StringDecoder.decode(""));
                if (manager != null) {
                    NetworkInfo networkIno = manager.getActiveNetworkInfo();
                    return networkIno != null && networkIno.isConnected() && networkIno.getType() == ConnectivityManager.TYPE_WIFI;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void requestPermission(Activity activity) {
        // 0 is PackageManager.PERMISSION_GRANTED, so on Android 6.0+ the single decoded permission
        // is requested with request code 0 whenever it is not granted.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                StringDecoder.decode("")) != 0) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{StringDecoder.decode("")}, 0);
        }
    }

}
