/*
 * Reads and writes strings in one private SharedPreferences file, which is opened through the
 * given Context on each call.
 */
package app.stats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The statistics' own preference file.
 */
public abstract class StatPreferences {

    private static final String FILE = "mi_stat_pref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but a getString right after it already sees the
        // new value.
        prefs(context).edit().putString(key, value).apply();
    }
}
