/*
 * Runs the registered view transformers in the order they were added, passing each one's returned
 * view on to the next.
 */
package ui.hint

import android.util.AttributeSet
import android.view.View

class TransformerChain {
    private val transformers: MutableList<Transformer> = ArrayList()

    fun addTransformer(transformer: Transformer) {
        transformers.add(transformer)
    }

    fun applyAll(view: View?, attr: AttributeSet?): View? {
        var v = view
        for (transformer in transformers) {
            // A transformer that declines is skipped, and the current view passes through
            // untouched.
            if (transformer.accepts(view)) {
                v = transformer.transform(v, attr)
            }
        }
        return v
    }

    interface Transformer {
        fun accepts(view: View?): Boolean

        fun transform(view: View?, attr: AttributeSet?): View?
    }
}
