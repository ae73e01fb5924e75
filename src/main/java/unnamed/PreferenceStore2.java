/*
 * Typed getters that return the given default for a missing key, paired with setters for boolean,
 * long, int and String values.
 */
package unnamed;

/** A key-value store of settings. */
public interface PreferenceStore2 {
    void putBoolean2(String key, boolean value);

    void putLong3(String key, long value);

    void putInt3(String key, int value);

    String getString(String key, String defVal);

    void putString3(String key, String val);

    boolean getBoolean(String key, boolean defVal);

    long getLong(String key, long defVal);

    int getInt(String key, int defVal);
}
