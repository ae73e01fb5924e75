/*
 * Reads a system property by reflection on the hidden android.os.SystemProperties class, and falls
 * back to the caller's default when the lookup fails or comes back empty; getProperty is another
 * name for the same call.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Method;

/** Reads Android system properties (android.os.SystemProperties, hidden API) with a fallback value. */
public class SystemPropUtils {

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defaultValue);
            // A property that exists but is empty also yields defaultValue.
            return TextUtils.isEmpty(value) ? defaultValue : value;
        } catch (Exception e) {
            // Any failure ends here: a class or method not found, denied access, or anything get
            // throws.
            return defaultValue;
        }
    }

    public static String getProperty(String key, String defaultValue) {
        return getSystemProperty(key, defaultValue);
    }
}
