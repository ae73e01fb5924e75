/*
 * Process-wide cache around SharedPreferences. Ints, longs and strings go to the default or a
 * named preferences file, while booleans live in a separate PreferenceStore read back through
 * getValue. initPreferences acts only while preferences is still null, which after construction
 * holds only if the context was null. release drops the singleton and every reference, so the next
 * getInstance builds a fresh instance. Writes use commit and finish synchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PreferenceCache {

    private static PreferenceCache instance;

    private SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    /**
     * 全局上下文
     */
    private Context context;
    /**
     * 额外的一份存储，布尔值保存在这里
     */
    private  PreferenceStore extraStore;

    private PreferenceCache(Context context) {
        init(context);
    }

    public static PreferenceCache getInstance(Context c) {
        if (instance == null) {
            instance = new PreferenceCache(c);
        }
        return instance;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * Reads from extraStore, not preferences. A missing key, a value that fails the boolean cast
     * or a released store all return defValue.
     */
    public boolean getBoolean(String key, boolean defValue) {
        try {
            if (extraStore.getValue(key) == null) {
                return defValue;
            }
            return (boolean) extraStore.getValue(key);
        } catch (Exception e) {
            return defValue;
        }
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, Long defValue) {
        return preferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void init(Context context) {
        initPreferences(context, null);
    }

    public synchronized void initPreferences(Context context, String preferenceName) {
        // Ignored once initialized or when context is null; an empty or null name selects the
        // default preferences file.
        if (preferences == null && context != null) {
            if (TextUtils.isEmpty(preferenceName)) {
                this.context = context;
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            } else {
                this.context = context;
                preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            }
            extraStore = new PreferenceStore();
            extraStore.init(context);
        }
    }

    /**
     * Booleans go only to extraStore, so contains() does not see keys written here.
     */
    public void putBoolean(String key, boolean value) {
        extraStore.putValue(key, value);
    }

    /**
     * Each put opens a new editor and commits synchronously; the editor field only holds the
     * latest one.
     */
    public void putInt2(String key, int value) {
        editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong2(String key, long value) {
        editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString2(String key, String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 释放内存
     */
    public void release() {

        if (instance != null) {
            instance = null;
        }

        if (context != null) {
            context = null;
        }

        if (preferences != null) {
            preferences = null;
        }
        if (extraStore != null) {
            extraStore = null;
        }
        if (editor != null) {
            editor = null;
        }
    }
}
