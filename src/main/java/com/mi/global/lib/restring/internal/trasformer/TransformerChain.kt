/*
 * Runs each registered transformer over an inflated view and its attributes, in the order the
 * transformers were added, feeding each result into the next.
 */
package com.mi.global.lib.restring.internal.trasformer

import android.util.AttributeSet
import android.view.View

internal class TransformerChain {
    private val transformers = mutableListOf<Transformer>()

    fun addTransformer(transformer: Transformer) {
        transformers.add(transformer)
    }

    fun applyTransformers(new: View?, attrs: AttributeSet?): View? {
        var newTransformed = new
        transformers.forEach {
            // Eligibility is tested against the original view, not the output of earlier
            // transformers.
            if (it.canTransform(new)) {
                newTransformed = it.transform(newTransformed, attrs)
            }
        }
        return newTransformed
    }

    internal interface Transformer {
        fun canTransform(new: View?): Boolean
        fun transform(new: View?, attrs: AttributeSet?): View?
    }
}
