/*
 * Wraps one inflated view and finds its children by id, caching each lookup so that repeated
 * setters skip the hierarchy search. Every setter goes through findView and does nothing when the
 * id is not found.
 */
package app.adapter

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

class ViewHolder(private val view: View) {
    private val views: SparseArray<View?> = SparseArray()

    fun findView(viewId: Int): View? {
        // A miss, including a cached null, searches again; the result is stored under its id even
        // when it is null.
        var childView: View? = views[viewId]
        if (childView == null) {
            childView = view.findViewById(viewId)
            views.put(viewId, childView)
        }
        return childView
    }

    fun setBackground(viewId: Int, drawable: Drawable) {
        findView(viewId)?.background = drawable
    }

    fun setImageResource(viewId: Int, resId: Int) {
        // The hard cast throws ClassCastException for a view that is not an ImageView, while the
        // RadioGroup setter below uses a safe cast and skips such views.
        findView(viewId)?.run { (this as ImageView).setImageResource(resId) }
    }

    fun setOnCheckedChangeListener2(
        viewId: Int,
        listenerFun: RadioGroup.OnCheckedChangeListener
    ) {
        findView(viewId)?.run {
            (this as? RadioGroup)?.setOnCheckedChangeListener(listenerFun)
        }
    }

    fun setOnClickListener(
        viewId: Int,
        listenerFun: () -> Unit
    ) {
        // The Kotlin lambda is wrapped in a View.OnClickListener, and each call replaces any
        // earlier listener on that view.
        findView(viewId)?.setOnClickListener {
            listenerFun.invoke()
        }
    }

    fun setSpannableText(viewId: Int, text: SpannableString) {
        (findView(viewId) as TextView?)?.text = text
    }

    fun setText(viewId: Int, text: String) {
        (findView(viewId) as TextView?)?.text = text
    }

    fun setVisible(viewId: Int, visible: Boolean) {
        // Hidden views use GONE, so they also give up their layout space.
        findView(viewId)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object Factory {
        fun create(view: View): ViewHolder =
            ViewHolder(view)
    }
}
