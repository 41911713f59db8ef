package datasaver;

import android.content.Context;

import app.holder.AppHolder;

import com.mi.util.PrefUtils;

/**
 * The data saver setting (lower image traffic on mobile networks), switched from the settings
 * screen and kept in the app's preferences; off until the user turns it on.
 */
public final class DataSaverPrefs {
    static final String KEY_ENABLED = "pref_key_data_saver_enabled";

    private DataSaverPrefs() {
    }

    public static boolean isEnabled() {
        Context context = AppHolder.getApplication();
        return context != null && PrefUtils.getBoolean(context, KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        Context context = AppHolder.getApplication();
        if (context != null) {
            PrefUtils.putBoolean(context, KEY_ENABLED, enabled);
        }
    }
}
