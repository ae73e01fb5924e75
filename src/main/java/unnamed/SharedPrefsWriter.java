/*
 * A singleton whose putString hands key and value straight to CleanerSpUtil's shared instance,
 * adding no logic of its own.
 */
package unnamed;

import com.lorvaria.base.utils.CleanerSpUtil;

/**
 * 写入应用的 SharedPreferences（与 CleanerSpUtil 同一存储）
 */
public class SharedPrefsWriter {

    private static final SharedPrefsWriter INSTANCE = new SharedPrefsWriter();

    public static SharedPrefsWriter getInstance() {
        return INSTANCE;
    }

    public void putString(String key, String value) {
        CleanerSpUtil.INSTANCE.putString(key, value);
    }
}
