/*
 * Waits in the background for two drawable futures, merges them into a StateListDrawable that
 * shows one image when selected and the other otherwise, then sets it on an ImageView on the main
 * thread. The view and the context are held weakly; if either has been collected before the result
 * arrives, the result is dropped.
 */
package com.mi.global.shopcomponents.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.AsyncTask
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import java.lang.ref.WeakReference
import java.util.concurrent.Future

class StateDrawableTask(view: ImageView?, context: Context) :
    AsyncTask<Future<Any>, Void, Drawable?>() {
    /**
     * Weak references mean a pending task does not keep the view or the context alive.
     */
    private val imageViewRef: WeakReference<ImageView?> = WeakReference(view)
    private val contextRef: WeakReference<Context?> = WeakReference(context)
    override fun onPostExecute(result: Drawable?) {
        applyDrawable(result)
    }

    override fun doInBackground(vararg params: Future<Any>?): Drawable? = combineStateDrawables(params)

    /**
     * Expects exactly two futures, selected first and default second; any other count yields null.
     * get blocks this background thread until each future is done. Any exception, including a
     * failed future or a result that is not a Drawable, ends in null.
     */
    private fun combineStateDrawables(futures: Array<out Future<Any>?>): Drawable? {
        if (futures.size != 2) {
            return null
        }
        val selectedFuture = futures[0]
        val defaultFuture = futures[1]
        return try {
            val selected = selectedFuture?.get() as Drawable?
            val default = defaultFuture?.get() as Drawable?
            if (selected != null || default != null) {
                // The selected state must be added before the empty state set, because
                // StateListDrawable uses the first matching entry and an empty set matches every
                // state.
                StateListDrawable().apply {
                    selected?.let {
                        addState(intArrayOf(android.R.attr.state_selected), it)
                    }
                    default?.let {
                        addState(intArrayOf(), it)
                    }
                }
            } else {
                // When both results are null there is no drawable, and the view is left unchanged.
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun applyDrawable(drawable: Drawable?) {
        drawable ?: return
        try {
            val imageView = imageViewRef.get() ?: return
            val context = contextRef.get() ?: return
            imageView.setImageDrawable(drawable)
            // current is the child drawable for the view's present state, so only a GIF that is
            // being shown gets started.
            val currentDrawable = drawable.current
            if (currentDrawable is GifDrawable) {
                currentDrawable.start()
            }
        } catch (e: Exception) {
            // Errors while setting the drawable are ignored
        }
    }
}
