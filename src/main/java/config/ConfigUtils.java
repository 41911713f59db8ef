package config;

import android.app.Application;
import android.content.Context;

import com.mi.global.shop.R;

import java.util.Arrays;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * The look that the shop's blocks take in this app: bold titles and fonts, rounded corners. The
 * settings are resources (res/values/config_spine.xml); bold type is left out in the regions whose
 * script the app's fonts have no bold face for. Set up by the Application at start.
 */
public final class ConfigUtils {

    /** The application context, for the blocks that measure with it. Null until init. */
    public static Context appContext;

    private static Supplier<String> regionSupplier;

    private ConfigUtils() {
    }

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }

    /** Tells which region the app shows; read each time, so a region switch applies at once. */
    public static void setRegionSupplier(Supplier<String> supplier) {
        regionSupplier = supplier;
    }

    public static boolean isBoldFontEnabled() {
        if (appContext == null) {
            return false;
        }
        if (!appContext.getResources().getBoolean(R.bool.config_bold_font)) {
            return false;
        }
        String region = regionSupplier != null ? regionSupplier.get() : null;
        if (region == null) {
            return true;
        }
        String[] without = appContext.getResources().getStringArray(R.array.config_regions_without_bold_font);
        return !Arrays.asList(without).contains(region.toLowerCase(Locale.ENGLISH));
    }

    public static boolean useBoldTitle() {
        return isBoldFontEnabled();
    }

    public static boolean useBoldTypeface() {
        return isBoldFontEnabled();
    }

    public static boolean disableRoundCorners() {
        return appContext != null && !appContext.getResources().getBoolean(R.bool.config_round_corners);
    }
}
