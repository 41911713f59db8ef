package localization

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import app.util3.LocaleUtils
import java.util.Locale

/**
 * Provides locale-aware string formatting and resource loading
 */
object LocaleHelper {

    /**
     * Creates a localized resources instance for a given locale
     */
    private fun createLocalizedResources(context: Context, locale: Locale): Resources {
        // Works on a copy so the context's own configuration keeps its locale.
        val config = Configuration(context.resources.configuration).apply {
            setLocale(locale)
        }
        // A new configuration context is built on every call; nothing is cached.
        return context.createConfigurationContext(config).resources
    }

    /**
     * Formats with the custom locale when it is enabled, otherwise with the default locale
     */
    @JvmStatic
    fun format(format: String, vararg args: Any?): String {
        // The flag is read on each call, so toggling it affects the next format at once.
        return if (LocaleUtils.isCustomLocaleEnabled()) {
            val currentLocale = LocaleUtils.getCurrentLocale()
            String.format(currentLocale, format, *args)
        } else {
            // Without a locale argument this uses the JVM default format locale.
            String.format(format, *args)
        }
    }

    /**
     * Formats with the given locale
     */
    @JvmStatic
    fun formatWithLocale(locale: Locale, format: String, vararg args: Any?): String {
        return String.format(locale, format, *args)
    }

    /**
     * Gets the appropriate locale-adjusted resources
     */
    @JvmStatic
    fun getLocalizedResources(context: Context): Resources {
        if (LocaleUtils.isCustomLocaleEnabled()) {
            val currentLocale = LocaleUtils.getCurrentLocale()
            return createLocalizedResources(context, currentLocale)
        }
        // When the custom locale is off, the context's resources are returned unchanged.
        return context.resources
    }

    /**
     * Gets a localized string based on current locale
     */
    @JvmStatic
    fun getLocalizedString(context: Context, resId: Int): String {
        return if (LocaleUtils.isCustomLocaleEnabled()) {
            val currentLocale = LocaleUtils.getCurrentLocale()
            getStringForLocale(context, resId, currentLocale)
        } else {
            context.resources.getString(resId)
        }
    }

    /**
     * Gets a localized string for a specific locale
     */
    @JvmStatic
    fun getStringForLocale(context: Context, resId: Int, locale: Locale): String {
        // getString throws Resources.NotFoundException when resId is missing for that locale.
        val localizedResources = createLocalizedResources(context, locale)
        return localizedResources.getString(resId)
    }

}
