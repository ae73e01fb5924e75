/*
 * Backs the preference store interface with one private SharedPreferences file opened in the
 * constructor. Each put opens a fresh editor and calls apply. The change is then visible to later
 * gets at once, while the disk write happens in the background. Each get returns the given default
 * when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SpPreferenceStore implements PreferenceStore2 {

    private SharedPreferences preferences;

    public SpPreferenceStore(Context context) {
        preferences = context.getSharedPreferences("cmgame_sdk",Context.MODE_PRIVATE);
    }

    @Override
    public void putBoolean2 (String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void putLong3(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public void putInt3(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public String getString(String key, String defVal){
        return preferences.getString(key, defVal);
    }

    @Override
    public void putString3(String key, String val) {
        preferences.edit().putString(key, val).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defVal) {
        return preferences.getBoolean(key, defVal);
    }

    @Override
    public long getLong(String key, long defVal){
        return preferences.getLong(key, defVal);
    }

    /**
     * Like the other getters, this throws ClassCastException if the key holds a value of another
     * type.
     */
    @Override
    public int getInt(String key, int defVal){
        return preferences.getInt(key, defVal);
    }
}
