/*
 * Static accessors over SharedPrefs for a set of flags and one string. getValue and isFlagOn keep
 * in-memory copies, the forced and default flags live only in memory, and the remaining getters
 * read storage on every call.
 */
package unnamed;

import android.text.TextUtils;

public class PrefsConfig {
    private static int cacheVersion = -1;
    private static final String enabledKey = StringDecoder.decode("");
    private static String valueKey = StringDecoder.decode("");
    private static boolean needsLoad = true;
    private static String cachedValue = null;
    private static String switchKey = StringDecoder.decode("");
    private static boolean cachedFlag = false;
    private static String flagKey = StringDecoder.decode("");
    private static boolean forceFlag = false;
    private static boolean defaultFlag = true;
    private static final String notificationClosedKey = "notification_closed";
    private static final String closeConfirmedKey = "notification_close_confirmed";

    public static String getValue() {
        // A non-empty cached value wins, and storage is read at most once, so an empty stored
        // value stays empty until setValue stores a new one.
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }
        if (needsLoad) {
            cachedValue = SharedPrefs.getString(valueKey, "");
            needsLoad = false;
        }
        return cachedValue;
    }

    public static boolean isSwitchOn() {
        return SharedPrefs.getBoolean(switchKey, false);
    }

    public static boolean isFlagOn() {
        // Only a true value is cached: while it is false, each call reads storage again, so a
        // later true in storage is picked up.
        if (!cachedFlag) {
            cachedFlag = SharedPrefs.getBoolean(flagKey, false);
        }
        return cachedFlag;
    }

    public static boolean isEnabled() {
        return SharedPrefs.getBoolean(enabledKey, false);
    }

    public static boolean isNotificationClosed() {
        return SharedPrefs.getBoolean(notificationClosedKey, false);
    }

    public static boolean isCloseConfirmed() {
        return SharedPrefs.getBoolean(closeConfirmedKey, false);
    }

    public static boolean getDefaultFlag() {
        return defaultFlag;
    }

    public static boolean isForced() {
        return forceFlag;
    }

    public static void setValue(String v) {
        // Empty or null input is ignored, which leaves both the cache and the stored value as they
        // were.
        if (TextUtils.isEmpty(v)) {
            return;
        }
        cachedValue = v;
        SharedPrefs.putString(valueKey, v);
    }

    public static void setSwitch(boolean value) {
        SharedPrefs.putBoolean(switchKey, value);
    }

    public static void setEnabled(boolean value) {
        SharedPrefs.putBoolean(enabledKey, value);
    }

    public static void setDefaultFlag(boolean value) {
        // Not persisted: the value and its forced marker go back to their initial values when the
        // class is loaded again in a new process.
        defaultFlag = value;
        forceFlag = true;
    }

    public static void setFlag(boolean v) {
        cachedFlag = v;
        SharedPrefs.putBoolean(flagKey, v);
    }
}
