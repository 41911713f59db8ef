/*
 * Wraps a base context so that getResources returns the overriding resources, and a
 * LAYOUT_INFLATER_SERVICE lookup returns one cached RestringLayoutInflater per wrapper. That
 * inflater installs a TransformingFactory on its first inflate, or whenever a factory is set. The
 * factory then passes each created view, with its XML attributes, to the transformer chain. The
 * constructor is private, so wrap in the companion is how a wrapper is built.
 */
package com.mi.global.lib.restring.internal

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.xmlpull.v1.XmlPullParser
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

    /**
     * Created on the first inflater lookup and reused for every later one.
     */
    private var inflater: LayoutInflater? = null

    override fun getResources(): Resources = restringResources

    override fun getSystemService(name: String): Any? {
        if (Context.LAYOUT_INFLATER_SERVICE == name) {
            var current = inflater
            if (current == null) {
                // Built from the base context's inflater but bound to this wrapper, so inflated
                // views get this context and therefore these resources.
                current = RestringLayoutInflater(LayoutInflater.from(baseContext), this, transformer)
                inflater = current
            }
            return current
        }
        return super.getSystemService(name)
    }

    /**
     * Runs every view it inflates through the transformer chain. A factory that the activity sets
     * (AppCompat's) still makes the views it knows; the rest are made here.
     */
    private class RestringLayoutInflater(
        original: LayoutInflater,
        newContext: Context,
        private val transformer: TransformerChain,
    ) : LayoutInflater(original, newContext) {

        /**
         * Clones stay RestringLayoutInflaters with the same chain, so inflaters derived through
         * cloneInContext keep transforming views.
         */
        override fun cloneInContext(newContext: Context): LayoutInflater =
            RestringLayoutInflater(this, newContext, transformer)

        /**
         * The given factory is not installed directly. It becomes the delegate of a
         * TransformingFactory, so its views also reach the chain.
         */
        override fun setFactory2(factory: Factory2) {
            super.setFactory2(TransformingFactory(this, factory, transformer))
        }

        override fun inflate(parser: XmlPullParser, root: ViewGroup?, attachToRoot: Boolean): View {
            // LayoutInflater accepts a factory only once and throws IllegalStateException on a
            // second set. A delegate-less factory is therefore installed only when none exists
            // yet.
            if (factory == null) {
                super.setFactory2(TransformingFactory(this, null, transformer))
            }
            return super.inflate(parser, root, attachToRoot)
        }
    }

    private class TransformingFactory(
        private val owner: LayoutInflater,
        private val delegate: LayoutInflater.Factory2?,
        private val transformer: TransformerChain,
    ) : LayoutInflater.Factory2 {

        override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
            // The delegate gets the first try. When it is absent or returns null, createView
            // builds the view from the tag name.
            val view = delegate?.onCreateView(parent, name, context, attrs) ?: createView(name, attrs)
            return transformer.applyTransformers(view, attrs)
        }

        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
            onCreateView(null, name, context, attrs)

        private fun createView(name: String, attrs: AttributeSet): View? {
            // A tag containing a dot is a full class name and is tried as is. A bare tag such as
            // TextView is tried under each listed package in turn, so android.widget.TextView
            // comes first.
            val prefixes = if (name.contains('.')) arrayOf<String?>(null)
            else arrayOf<String?>("android.widget.", "android.webkit.", "android.app.", "android.view.")
            for (prefix in prefixes) {
                try {
                    return owner.createView(name, prefix, attrs)
                } catch (e: ClassNotFoundException) {
                    // try the next package
                }
            }
            // No package held the class. Returning null lets LayoutInflater fall back to its own
            // view creation.
            return null
        }
    }

    companion object {
        /**
         * RestringResources is given the base context's resources, the override store and the
         * activity, which may be null.
         */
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
