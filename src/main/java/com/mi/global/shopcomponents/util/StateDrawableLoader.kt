/*
 * Background task that waits on two drawable futures, selected first and normal second, merges
 * them into a StateListDrawable and sets it on an ImageView on the main thread. The view and
 * context are held weakly; if either has been cleared, the result is discarded.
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

class StateDrawableLoader(
    imageView: ImageView?,
    context: Context
) : AsyncTask<Future<Drawable>, Void, Drawable>() {

    private val imageViewRef = WeakReference(imageView)
    private val contextRef   = WeakReference(context)

    override fun doInBackground(vararg futures: Future<Drawable>?): Drawable? {
        // Any count other than exactly two gives null, so nothing is set.
        if (futures.size != 2) return null
        val selectedFuture = futures[0]
        val normalFuture   = futures[1]
        return try {
            // get() blocks this background thread until each future finishes; a failure or
            // cancellation lands in the catch and gives null.
            val selected = selectedFuture?.get()
            val normal   = normalFuture?.get()

            if (normal == null && selected == null) return null

            // The selected state goes in before the empty state set, because the first matching
            // entry wins and the empty set matches every state.
            StateListDrawable().apply {
                selected?.let {
                    addState(intArrayOf(android.R.attr.state_selected), it)
                }
                normal?.let {
                    addState(intArrayOf(), it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onPostExecute(drawable: Drawable?) {
        // 如果拿不到图片，直接返回
        if (drawable == null) return

        // 判断上下文是否已被回收，若可用图片可继续
        val ctx = contextRef.get() ?: return

        try {
            imageViewRef.get()?.let { iv ->
                iv.setImageDrawable(drawable)

                // current is the drawable for the view's present state, so only a GIF shown in
                // that state is started.
                val current = drawable.current
                if (current is GifDrawable) {
                    current.start()
                }
            }
        } catch (_: Exception) {}
    }
}
