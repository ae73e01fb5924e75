/*
 * Stateless static helpers: the path of a private app directory for permission data, API level
 * tests, a check of whether this app's accessibility service is switched on, and a test for the
 * zh_CN locale. getPermissionDir needs the PermissionManager singleton to hold a context, and
 * isAccessibilityServiceEnabled needs SdkConfigManager to have a config.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;

public class PermissionUtils2 {

    private static final String PERMISSION_DIR_NAME = "permission_sdk";
    private static final String LOCALE_ZH_CN = "zh_CN";

    private static final int API_JELLY_BEAN = 16;

    private static final int API_JELLY_BEAN_MR2 = 18;

    private static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static String getPermissionDir() {

        return getPermissionDirPath(PermissionManager.getInstance().getContext());
    }

    public static String getPermissionDirPath(Context context) {
        if (context == null) {
            return null;
        }
        // getDir creates the directory if it is missing, so the returned path names an existing
        // directory.
        return context.getDir(PERMISSION_DIR_NAME, Context.MODE_PRIVATE)
                .getAbsolutePath();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isAccessibilityServiceEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // Without a loaded SDK config the check reports false even if the service is on.
        if (SdkConfigManager.getInstance().getConfig() == null) {
            return false;
        }
        // If the setting is missing the value stays 0, which counts as disabled.
        int isAccessibilityEnabled = 0;
        try {
            isAccessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // Enabled services are stored as a colon-separated list of package/class entries; for
        // package p the expected entry is p, a slash, then SERVICE_CLASS_NAME, compared ignoring
        // case.
        String stringService1 = context.getPackageName() + "/" + AccessibilityConstants.SERVICE_CLASS_NAME;

        if (isAccessibilityEnabled == 1) {
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');

            String service = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

            if (service != null) {
                splitter.setString(service);
                while (splitter.hasNext()) {
                    String item = splitter.next();
                    if (item.equalsIgnoreCase(stringService1)) {
                        return true;
                    }
                }
            }
        }


        return false;
    }

    /**
     * API levels 16 and 18 are Jelly Bean and Jelly Bean MR2, so these return true only on devices
     * older than those releases.
     */
    public static boolean isBelowJellyBean() {
        return getSdkVersion() < API_JELLY_BEAN;
    }

    public static boolean isBelowJellyBeanMr2() {
        return getSdkVersion() < API_JELLY_BEAN_MR2;
    }

    public static boolean isChineseLocale(Context context) {
        // The configuration locale is used only as a fallback; just an exact zh_CN string matches,
        // so zh_CN_#Hans or zh_TW return false.
        Locale locale = Locale.getDefault();
        if (locale == null) {
            locale = getLocale(context);
        }

        if (locale == null) {
            return false;
        }

        String tag = locale.toString();

        if (tag != null && tag.equals(LOCALE_ZH_CN)) {
            return true;
        }

        return false;
    }

}
