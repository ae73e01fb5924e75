/*
 * Keeps one random identifier per preferences file: the provider returns the stored "cdid" value,
 * and creates and saves a UUID when none exists, so later calls get the same value.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdHolder {

    public static ValueProvider<String> cdidProvider = new ValueProvider() {
        @Override
        public Object get(Object[] objects) {
            // The first argument must be a SharedPreferences, or this cast throws.
            SharedPreferences sharedPreferences = (SharedPreferences) objects[0];
            String string = sharedPreferences.getString("cdid", "");
            if (TextUtils.isEmpty(string)) {
                string = UUID.randomUUID().toString();
                PrefUtils.putString(sharedPreferences, "cdid", string);
            }
            return string;
        }
    };
}
