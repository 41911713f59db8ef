package toolkit;

import android.content.Context;
import android.os.LocaleList;

/** Tells whether the device is set up for mainland China (its first locale's country is CN). */
public final class RegionChecker {

    private RegionChecker() {
    }

    public static boolean isChina(Context context) {
        if (context == null) {
            return false;
        }
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        return !locales.isEmpty() && "CN".equalsIgnoreCase(locales.get(0).getCountry());
    }
}
