package com.mi.global.lib.restring.internal

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.mi.global.lib.restring.internal.repository.ValueStore
import com.mi.global.lib.restring.internal.trasformer.TransformerChain

/**
 * A context whose strings come from the override store first (through [RestringResources]) and
 * whose layout inflater runs every inflated view through the transformer chain, so texts set in
 * layouts are overridden too.
 */
internal class RestringContextWrapper private constructor(
    base: Context,
    private val restringResources: Resources,
    private val transformer: TransformerChain,
) : ContextWrapper(base) {

    private var inflater: LayoutInflater? = null

    override fun getResources(): Resources = restringResources

    override fun getSystemService(name: String): Any? {
        if (Context.LAYOUT_INFLATER_SERVICE == name) {
            var current = inflater
            if (current == null) {
                current = RestringLayoutInflater(LayoutInflater.from(baseContext), this, transformer)
                inflater = current
            }
            return current
        }
        return super.getSystemService(name)
    }

    /**
     * Runs every view it inflates through the transformer chain: views that a factory (AppCompat's)
     * makes, and views that it makes itself.
     */
    private class RestringLayoutInflater(
        original: LayoutInflater,
        newContext: Context,
        private val transformer: TransformerChain,
    ) : LayoutInflater(original, newContext) {

        override fun cloneInContext(newContext: Context): LayoutInflater =
            RestringLayoutInflater(this, newContext, transformer)

        override fun onCreateView(name: String, attrs: AttributeSet): View? {
            var view: View? = null
            for (prefix in arrayOf("android.widget.", "android.webkit.", "android.app.")) {
                try {
                    view = createView(name, prefix, attrs)
                    if (view != null) break
                } catch (e: ClassNotFoundException) {
                    // try the next package
                }
            }
            if (view == null) {
                view = super.onCreateView(name, attrs)
            }
            return transformer.applyTransformers(view, attrs)
        }

        override fun setFactory2(factory: Factory2) {
            super.setFactory2(TransformingFactory(factory, transformer))
        }
    }

    private class TransformingFactory(
        private val factory: LayoutInflater.Factory2,
        private val transformer: TransformerChain,
    ) : LayoutInflater.Factory2 {

        override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
            transformer.applyTransformers(factory.onCreateView(parent, name, context, attrs), attrs)

        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
            transformer.applyTransformers(factory.onCreateView(name, context, attrs), attrs)
    }

    companion object {
        fun wrap(
            base: Context,
            repository: ValueStore,
            transformer: TransformerChain,
            activity: Activity?,
        ): ContextWrapper = RestringContextWrapper(
            base,
            RestringResources(base.resources, repository, activity),
            transformer,
        )
    }
}
