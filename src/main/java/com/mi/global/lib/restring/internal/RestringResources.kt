/*
 * Subclass of Resources that returns string, text, string array and plural values from a
 * ValueStore before falling back to the framework values. Each lookup builds a store key from the
 * resource entry name in getActivityScopedKey and prefers a key prefixed with the current
 * activity's class name. The activity is held weakly, and overrides are skipped once it is
 * finishing or destroyed.
 */
package com.mi.global.lib.restring.internal

import android.app.Activity
import android.content.res.Resources
import android.icu.text.PluralRules
import android.os.Build
import com.mi.global.lib.restring.internal.repository.ValueStore
import java.lang.ref.WeakReference
import java.util.Locale

internal class RestringResources(
        resources: Resources?, private val stringRepository: ValueStore,
        activity: Activity?
) : Resources(
    resources?.assets,
    resources?.displayMetrics,
    resources?.configuration
) {
    /**
     * A weak reference keeps this resources object from holding the activity in memory.
     */
    private val activityRef = WeakReference(activity)

    private fun currentLocale(): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales.get(0)
        } else {
            configuration.locale
        }
    }

    override fun getQuantityText(id: Int, quantity: Int): CharSequence {
        val key = getActivityScopedKey(id)
        if (key != null) {
            val map = stringRepository.getMap(key)
            // The plural category comes from the ICU rules for the current locale; for example,
            // quantity 1 in English selects "one". Below API N the category is null.
            val pluralsName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                PluralRules.forLocale(currentLocale()).select(quantity.toDouble())
            } else {
                null
            }
            val value = map?.get(pluralsName)
            if (value != null) {
                return value
            }
        }
        return super.getQuantityText(id, quantity)
    }

    private fun getOverriddenString(id: Int): String? {
        val key = getActivityScopedKey(id)
        if (key != null) {
            return stringRepository.getString(key)
        }
        return null
    }

    override fun getString(id: Int): String {
        return getOverriddenString(id) ?: super.getString(id)
    }

    override fun getString(id: Int, vararg formatArgs: Any?): String {
        val overriddenString = getOverriddenString(id)
        if (overriddenString != null) {
             // The override is formatted with the configured locale.
             return String.format(currentLocale(), overriddenString, *formatArgs)
        }

        return super.getString(id, *formatArgs)
    }

    override fun getText(id: Int, def: CharSequence): CharSequence {
        return getOverriddenString(id) ?: super.getText(id, def)
    }

    override fun getText(id: Int): CharSequence {
        return getOverriddenString(id) ?: super.getText(id)
    }

    override fun getStringArray(id: Int): Array<String> {
        val key = getActivityScopedKey(id)
        if (key != null) {
            val arr = stringRepository.getStringArray(key)
            if (arr != null) {
                return arr
            }
        }
        return super.getStringArray(id)
    }

    private fun getActivityScopedKey(id: Int): String? {
        return try {
            val activity = activityRef.get()
            // A finishing or destroyed activity yields a null key, which sends every caller to the
            // framework value.
            if (activity != null && activity.isFinishing
                || activity != null && activity.isDestroyed
            ) {
                return null
            }
            // Prefer a key scoped to the current Activity class, else the plain entry name.
            val scope = activity?.javaClass?.name ?: ""
            val resourceName = getResourceEntryName(id)
            // For activity class MainActivity and entry app_name, this gives
            // MainActivity#app_name. With no activity, the key is #app_name.
            val scopedKey = scope + "#" + resourceName
            if (stringRepository.hasKey(scopedKey)) scopedKey else resourceName
        } catch (e: NotFoundException) {
            null
        }
    }
}
