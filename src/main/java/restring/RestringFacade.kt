/*
 * Keeps one process-wide store of string overrides and a transformer chain seeded with a
 * ResourceTextTransformer, and passes both to RestringContextWrapper.a each time a context is
 * wrapped.
 */
package restring

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.mi.global.lib.restring.internal.RestringContextWrapper
import ui.hint.ResourceTextTransformer
import ui.hint.TransformerChain
import app.prefs.KeyValueStore

object RestringFacade {
    private val store = KeyValueStore()
    private val resourceHelper = TransformerChain()

    init {
        resourceHelper.addTransformer(ResourceTextTransformer())
    }

    /**
     * The same store instance is handed to every wrapper that wrapContext creates.
     */
    @JvmStatic
    fun putOverride(key: String, value: String) {
        store.putString(key, value)
    }

    @JvmStatic
    fun wrapContext(base: Context, activity: Activity?): ContextWrapper {
        return RestringContextWrapper
            .a(base, store, resourceHelper, activity)
    }
}
