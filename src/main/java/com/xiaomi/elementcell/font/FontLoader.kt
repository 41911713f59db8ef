/*
 * Creates Typefaces from asset paths, caching each by path in a shared map so repeat calls reuse
 * it.
 */
package com.xiaomi.elementcell.font

import android.content.Context
import android.graphics.Typeface

object FontLoader {
    private val typefaceCache = mutableMapOf<String, Typeface>()

    @JvmStatic
    fun loadTypeface(context: Context, name: String): Typeface {
        return try {
            typefaceCache[name] ?: Typeface.createFromAsset(context.resources.assets, name).also {
                typefaceCache[name] = it
            }
        } catch (e: Exception) {
            // Failures are not cached; the default typeface is returned.
            e.printStackTrace()
            Typeface.DEFAULT
        }
    }
}
