/*
 * Applies string resources referenced by a TextView's layout attributes to the view, as one step
 * in a TransformerChain. transform walks every attribute, resolves text and hint references
 * through the view's Resources and sets them on the view; other views and null inputs are returned
 * unchanged.
 */
package ui.hint

import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

class ResourceTextTransformer : TransformerChain.Transformer {

    companion object {}

    override fun accepts(view: View?): Boolean {
        return view is TextView
    }

    override fun transform(view: View?, attr: AttributeSet?): View? {
        if (view == null || attr == null) {
            return view
        }

        if (view !is TextView) {
            return view
        }

        val textView = view as TextView

        val context = view.getContext()
        val resources = context.getResources()

        val attrCount = attr.attributeCount
        for (i in 0 until attrCount) {
            val attrKey = attr.getAttributeName(i)
            // Names are matched both with and without the android: prefix, so either form in the
            // attribute set is handled.
            when (attrKey) {
                "android:text", "text" -> {
                    val attrValue = resolveResourceValue(resources, attr, i)
                    if (attrValue != null) setText(textView, attrValue)
                }

                "android:hint", "hint" -> {
                    val attrValue = resolveResourceValue(resources, attr, i)
                    if (attrValue != null) setHint(textView, attrValue)
                }
            }
        }

        return view
    }

    // Resolves an attribute that references a string resource ("@...") to its text.
    private fun resolveResourceValue(resources: Resources, attr: AttributeSet, idx: Int): String? {
        val rawValue = attr.getAttributeValue(idx)
        // A literal value such as "Hello" yields null, which leaves the view's current text or
        // hint as it is; only "@" references are resolved.
        if (rawValue != null && rawValue.startsWith("@")) {
            // Falls back to 0 when the value cannot be read as a resource id.
            val resId = attr.getAttributeResourceValue(idx, 0)
            return resources.getString(resId)
        }
        return null
    }

    private fun setText(view: View?, value: String?) {
        (view as TextView).setText(value)
    }

    private fun setHint(view: View?, value: String?) {
        (view as TextView).setHint(value)
    }
}
