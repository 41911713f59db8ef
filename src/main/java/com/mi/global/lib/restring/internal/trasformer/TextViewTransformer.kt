/*
 * Rewrites a freshly inflated TextView's text and hint from its layout attributes. Each text or
 * hint attribute that references a resource is resolved to a string through the view's Resources
 * and then set on the view. Other views, and calls with null attributes, pass through unchanged,
 * and the same view instance is always returned.
 */
package com.mi.global.lib.restring.internal.trasformer

import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

internal class TextViewTransformer : TransformerChain.Transformer {
    override fun canTransform(new: View?) = new is TextView

    override fun transform(new: View?, attrs: AttributeSet?): View? {
        if (new is TextView && attrs != null) {
            val ctx = new.getContext()
            val res = ctx.resources

            for (index in 0 until attrs.attributeCount) {
                // Both the namespaced and the bare attribute names are matched, so either form
                // triggers the rewrite.
                when (attrs.getAttributeName(index)) {
                    "android:text", "text" -> {
                        val key = resolveResourceAttribute(res, attrs, index)
                        key?.let {
                            applyText(new, key)
                        }
                    }
                    "android:hint", "hint" -> {
                        val key = resolveResourceAttribute(res, attrs, index)
                        key?.let {
                            applyHint(new, key)
                        }
                    }
                }
            }
        }
        return new
    }

    private fun resolveResourceAttribute(res: Resources, attrs: AttributeSet, index: Int): String? {
        val resourceValue = attrs.getAttributeValue(index)
        // Only values containing '@' are treated as resource references, so literal text yields
        // null and leaves the view as inflated.
        if (resourceValue != null && resourceValue.contains("@")) {
            val resourceId = attrs.getAttributeResourceValue(index, 0)
            // An id of 0 is the default passed above, meaning the attribute held no resolvable
            // resource.
            if (resourceId == 0) return null
            return res.getString(resourceId)
        }
        return null
    }

    private fun applyText(new: View?, key: String) {
        val textView = (new as TextView)
        textView.setText(key)
    }

    private fun applyHint(new: View?, key: String) {
        val textView = (new as TextView)
        textView.setHint(key)
    }

    companion object
}
