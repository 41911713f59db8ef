/*
 * Equalises item heights in a list. On the first onDraw, measureItems creates and binds a holder
 * for every adapter position, measures each one with no size limit, keeps the largest height
 * capped to the list's own height, and sets measured. Every onDraw then writes that height into
 * each attached child's layout params. maxHeight and measured carry the result between draws, so
 * the items are measured again only after reset or after a failed measurement.
 */
package app.decor2

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.Logger

/**
 * Gives every item the height of the tallest item, measured once through an offscreen list
 * that shares the adapter.
 */
class MaxHeightDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private var maxHeight: Int = 0
    private var measured = false
    /**
     * A private list that serves only as the parent for the created holders; it is built with the
     * measured list's context.
     */
    private val measureView: RecyclerView = RecyclerView(recyclerView.context).apply {
        layoutManager = LinearLayoutManager(recyclerView.context)
        layoutParams = ViewGroup.LayoutParams(
            View.MeasureSpec.makeMeasureSpec(0x3fffffff, View.MeasureSpec.UNSPECIFIED),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        visibility = View.INVISIBLE
    }

    private fun measureItems(view: RecyclerView) {
        // Sharing the adapter means holders are created and bound exactly as they are in the
        // visible list.
        measureView.adapter = view.adapter
        try {
            (measureView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?)?.let { adapter ->
                for (i in 0 until adapter.itemCount) {
                    val viewType = adapter.getItemViewType(i)
                    val holder = adapter.createViewHolder(measureView, viewType)
                    adapter.onBindViewHolder(holder, i)
                    val iw = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    val ih = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    holder.itemView.measure(iw, ih)
                    // Keeps a running maximum across positions; for example, heights of 120, 300
                    // and 180 give 300.
                    maxHeight = maxHeight.coerceAtLeast(holder.itemView.measuredHeight)
                }
                // The cap applies only once the list has been laid out. With a tallest item of 300
                // and a list of 250, the result is 250, while a list height of 0 leaves it at 300.
                if (maxHeight > view.height && view.height > 0) {
                    maxHeight = view.height
                }
                measured = true
                measureView.visibility = View.GONE
            }
        } catch (e: Exception) {
            // On failure, measured stays false, so the next onDraw tries again.
            Logger.logVerbose("calculate max height failed : ${e.message}")
        }
    }

    /**
     * Clears the stored height so the next onDraw measures every item again, for example after the
     * data changes.
     */
    fun reset() {
        maxHeight = 0
        measured = false
        measureView.visibility = View.INVISIBLE
    }

    override fun onDraw(c: Canvas, rv: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, rv, state)
        if (!measured) {
            measureItems(rv)
        }
        for (i in 0 until rv.childCount) {
            val view = rv.getChildAt(i)
            view.layoutParams.run {
                // Only heights that differ are reassigned, because setting layoutParams requests a
                // layout; skipping equal heights avoids doing that on every draw.
                if (height != maxHeight) {
                    height = maxHeight
                    view.layoutParams = this
                }
            }
        }
    }

}
