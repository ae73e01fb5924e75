/*
 * Wraps one SharedPreferences file with untyped and typed reads and writes. The single field is
 * set by the two-argument constructor or by init, and every other method dereferences it, so a
 * store made with the no-argument constructor must be initialised first. The typed getters read
 * the whole map and return a default when the key is missing or holds another type.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file: {@code new PreferenceStore(context, name)}, or {@code new PreferenceStore()}
 * then {@link #init(Context)} for the default store used through getValue/putValue.
 */
public class PreferenceStore {

    private static final String DEFAULT_NAME = "preference_store";

    private SharedPreferences preferences;

    public PreferenceStore() {
    }

    public PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void init(Context context) {
        // init keeps a file that is already set, so it never replaces a store built with a name.
        if (preferences == null) {
            preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        }
    }

    public Object getValue(String key) {
        // getAll gives the value in its stored type, or null when the key is absent.
        return preferences.getAll().get(key);
    }

    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // A null value removes the key; any type not listed below, such as Double or a Set, is
        // stored as its String.valueOf text.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** A value of another type under the key (the hidden keys are all one) reads as the default. */
    private <T> T typed(String key, Class<T> type, T defValue) {
        Object value = preferences.getAll().get(key);
        // For example, a key holding Integer 5 and read through getLong gives 0L, because an
        // Integer is not a Long instance.
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    public String getString(String key) {
        return typed(key, String.class, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return typed(key, Boolean.class, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return typed(key, Integer.class, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return typed(key, Long.class, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
