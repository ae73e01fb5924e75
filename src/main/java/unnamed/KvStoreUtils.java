/*
 * Hands out Store wrappers over preference files named "kv_" plus the given name, so
 * getStore("ad") uses kv_ad. Each call builds a new wrapper.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/** Named key-value stores (a shared preferences file each). */
public final class KvStoreUtils {

    private KvStoreUtils() {
    }

    public static Store getStore(String name) {
        return new Store(Utils.getApp().getSharedPreferences("kv_" + name, Context.MODE_PRIVATE));
    }

    public static final class Store {
        private final SharedPreferences prefs;

        Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public long decodeLong(String key) {
            // A missing key reads as 0, so an unset value looks the same as a stored 0.
            return prefs.getLong(key, 0L);
        }

        public void encode(String key, long value) {
            prefs.edit().putLong(key, value).apply();
        }
    }
}
