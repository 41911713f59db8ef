/*
 * Keeps one process-wide store of string overrides and one transformer chain, and wraps contexts
 * so their lookups can consult both. Overrides added through addStringOverride go into the shared
 * store that every wrapped context reads.
 */
package com.mi.global.lib.restring

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.mi.global.lib.restring.internal.RestringContextWrapper
import com.mi.global.lib.restring.internal.repository.ValueStore
import com.mi.global.lib.restring.internal.trasformer.TextViewTransformer
import com.mi.global.lib.restring.internal.trasformer.TransformerChain

object Restring {

    private val repository = ValueStore()
    private val transformer = TransformerChain()

    /**
     * The chain gets its text view transformer once, when the object is first initialised.
     */
    init {
        transformer.addTransformer(TextViewTransformer())
    }

    @JvmStatic
    fun addStringOverride(key: String, value: String) {
        repository.putString(key, value)
    }

    @JvmStatic
    fun wrapContext(base: Context, activity: Activity?): ContextWrapper {
        return RestringContextWrapper.wrap(base, repository, transformer, activity)
    }
}
