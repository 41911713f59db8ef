/*
 * Key-value preference store with typed getters that fall back to a caller-given default, typed
 * setters and key removal; floats can be stored but not read back.
 */
package app.prefs2;

import java.util.Set;

public interface PreferenceStore {
    
    String getString(String key, String defValue);

    void putString(String key, String value);

    boolean getBoolean(String key, boolean defValue);

    void putBoolean(String key, boolean value);

    int getInt(String key, int defValue);

    void putInt(String key, int value);

    long getLong(String key, long defValue);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    Set getStringSet(String key, Set defValue);

    void putStringSet(String key, Set value);

    void remove(String key);
}
