/*
 * Wraps a root view and sets text, backgrounds, visibility, images and listeners on its
 * descendants by id. Every setter goes through `findView`, which caches lookups in `viewCache`. An
 * id that resolves to no view makes the setter do nothing.
 */
package com.mi.global.shopcomponents.voice.dialog

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

class ViewHolder(view: View) {

    private var view: View? = view

    private var viewCache: SparseArray<View?>? = SparseArray()

    // Looks the view up once and keeps it cached by id
    fun <T : View?> findView(viewId: Int): T? {
        // A null result is cached too, but a cached null reads as a miss, so an id that isn't
        // found is searched for again on every call.
        var targetView: View? = viewCache?.get(viewId)
        if (targetView == null) {
            targetView = view?.findViewById(viewId)
            viewCache?.put(viewId, targetView)
        }
        // The cast is unchecked. Asking for the wrong type fails where the result is used, not
        // here.
        return targetView as T?
    }

    fun setText(viewId: Int, text: String) {
        val textView = findView<TextView>(viewId)
        textView?.text = text
    }

    fun setSpannableText(viewId: Int, text: SpannableString) {
        val textView = findView<TextView>(viewId)
        textView?.text = text
    }

    @SuppressLint("NewApi")
    fun setBackground(viewId: Int, drawable: Drawable) {
        val view = findView<View>(viewId)
        view?.background = drawable
    }

    fun setVisible(viewId: Int, isVisible: Boolean) {
        val view = findView<View>(viewId)
        // Hiding uses GONE, so the view also gives up its layout space.
        view?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setImageResource(viewId: Int, resId: Int) {
        val imageView = findView<ImageView>(viewId)
        imageView?.setImageResource(resId)
    }

    fun setOnCheckedChangeListener2(viewId: Int, listenerFun: RadioGroup.OnCheckedChangeListener) {
        findView<View>(viewId)?.run {
            // Views that are not a `RadioGroup` are skipped without error.
            if (this is RadioGroup) {
                setOnCheckedChangeListener(listenerFun)
            }
        }
    }

    fun setOnClickListener(viewId: Int, listenerFun: () -> Unit) {
        findView<View>(viewId)?.run {
            // Wrapping drops the clicked View argument, since `listenerFun` takes no parameters.
            setOnClickListener {
                listenerFun.invoke()
            }
        }
    }

    companion object {
        fun create(view: View): ViewHolder {
            return ViewHolder(view)
        }
    }
}
