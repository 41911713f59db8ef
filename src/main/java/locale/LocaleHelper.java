package locale;

import android.content.Context;

import app.holder.AppHolder;
import startup.AppInitializer;

/**
 * Holds what sets up the app's region and language (the provider), and runs it on the
 * application context when it is set.
 */
public final class LocaleHelper {

    private static AppInitializer provider;

    private LocaleHelper() {
    }

    public static void setProvider(AppInitializer regionProvider) {
        provider = regionProvider;
        refresh(AppHolder.getApplication());
    }

    private static void refresh(Context context) {
        if (provider != null && context != null) {
            provider.initialize(context);
        }
    }
}
