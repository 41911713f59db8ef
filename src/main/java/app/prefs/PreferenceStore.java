/*
 * Reads and writes key-value settings in one private SharedPreferences file, through a single
 * instance made on first use for the whole process. getInstance builds that instance from the
 * application that AppHolder returns, so the application must be set before the first call. Each
 * put method opens an editor, sets or removes one key and applies it. Apply queues the disk write
 * in the background, and later reads in the process already see the new value.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import app.holder.AppHolder;

/**
 * The app's own preference file, apart from the default preferences that PrefUtils reads; one
 * instance for the process, over the application that AppHolder holds.
 */
public final class PreferenceStore implements app.prefs2.PreferenceStore {

    private static final String FILE = "xm_prefer_store";
    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile PreferenceStore instance;

    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        this.prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each building their own instance.
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(AppHolder.getApplication());
                }
            }
        }
        return instance;
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    @Override
    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    @Override
    public Set getStringSet(String key, Set defValue) {
        return prefs.getStringSet(key, defValue);
    }

    @Override
    public void putStringSet(String key, Set value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    @Override
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
