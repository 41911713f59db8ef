package app.localization

import android.app.Activity
import android.content.res.Resources
import android.icu.text.PluralRules
import app.prefs.KeyValueStore
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Resources wrapper that looks up strings, texts, string arrays and quantity strings in
 * [stringRepository] first and delegates to `super` when no value is found there.
 *
 * @param resources Original [android.content.res.Resources] to wrap.
 * @param stringRepository Repository providing in-memory translations.
 * @param activity Activity used to scope keys as `<activity class name>#<entry name>`; the plain
 *   entry name is used when no scoped key exists. While the activity is finishing or destroyed,
 *   all lookups go to `super`.
 */
class LocalizedResources(
    resources: Resources?,
    private val stringRepository: KeyValueStore,
    activity: Activity?,
) : Resources(
    resources?.assets,
    resources?.displayMetrics,
    resources?.configuration,
) {
    /**
     * The wrapper holds the activity weakly so that it does not keep a destroyed activity alive.
     */
    private val activityRef = WeakReference(activity)

    private fun currentLocale(): Locale = configuration.locales[0]

    private fun lookupString(id: Int): String? =
        scopedResourceName(id)?.let { stringRepository.getString(it) }

    // Returns the repository key for the resource, or null if it cannot be resolved.
    private fun scopedResourceName(id: Int) = try {
        val activity = activityRef.get()
        // While the activity is finishing or destroyed, returning null sends every lookup to
        // super.
        if ((activity?.isFinishing == true) || (activity?.isDestroyed == true)) {
            null
        } else {
            val name = activity?.javaClass?.name ?: ""
            val resourceEntryName = getResourceEntryName(id)
            val scopedResourceKey = "$name#$resourceEntryName"
            if (stringRepository.hasKey(scopedResourceKey)) scopedResourceKey else resourceEntryName
        }
    } catch (_: NotFoundException) {
        null
    }

    override fun getQuantityText(id: Int, quantity: Int): CharSequence {
        val resourceName = scopedResourceName(id)
        // The plural category comes from the current locale's rules, so the map must be keyed by
        // category names. In English, quantity 1 selects "one" and 5 selects "other". A missing
        // category falls back to the platform plural.
        return (if (resourceName != null) stringRepository.getMap(resourceName) else null)
            ?.get(PluralRules.forLocale(currentLocale()).select(quantity.toDouble()))
            ?: super.getQuantityText(id, quantity)
    }

    override fun getString(id: Int) = lookupString(id) ?: super.getString(id)

    override fun getStringArray(id: Int): Array<String> =
        scopedResourceName(id)?.let { stringRepository.getStringArray(it) } ?: super.getStringArray(id)

    override fun getText(id: Int) = lookupString(id) ?: super.getText(id)

    override fun getString(
        id: Int,
        vararg formatArgs: Any,
    ): String {
        val string = lookupString(id)
        return if (string != null) {
            // Formatting uses the configuration's locale, so 1.5 with "%.1f" renders as "1,5"
            // under German.
            String.format(currentLocale(), string, *formatArgs)
        } else {
            super.getString(id, *formatArgs)
        }
    }

    override fun getText(
        id: Int,
        def: CharSequence,
    ): CharSequence {
        val string = lookupString(id)
        return string ?: super.getText(id, def)
    }
}
