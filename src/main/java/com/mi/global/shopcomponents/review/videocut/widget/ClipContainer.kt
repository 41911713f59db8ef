/*
 * Shows a horizontally scrolling strip of video thumbnails under a trim frame and reports the
 * chosen time range. updateInfo derives the slot width and a milliseconds-per-pixel scale from the
 * view width, and every conversion between screen x and time goes through that scale plus the
 * strip's current scroll offset. Handle drags are claimed in onInterceptTouchEvent, clamped in
 * onTouchEvent and drawn in dispatchDraw over the RecyclerView. Both drags and strip scrolls end
 * in notifySelection, which sends the start and end times to the Callback. updateInfo must run
 * after layout, because until it sets a positive scale, drawing, progress and notifications do
 * nothing.
 */
package com.mi.global.shopcomponents.review.videocut.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import scroll.ScrollXDistance
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The trim bar of the video preview: a horizontal strip of thumbnails with a selection frame over
 * it. The frame's two handles are dragged to pick the range, the strip scrolls under it, and a
 * line shows the play position. At most 10 thumbnails fill the width.
 */
class ClipContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the range from notifySelection; index is the first visible slot, and moving is true
     * in every call made here.
     */
    interface Callback {
        fun onSelectionChange(index: Int, startTimeMillSec: Long, endTimeMillSec: Long, moving: Boolean)
        fun onPreviewChange(position: Long, isUserTouch: Boolean)
    }

    /** Thumbnail file of each slot; null until its thumbnail arrives. */
    val list: MutableList<String?> = ArrayList()

    private val recyclerView = RecyclerView(context)
    private val adapter = ThumbnailAdapter()
    private var callback: Callback? = null

    private var mediaDuration = 0L
    private var itemWidth = 0
    /**
     * Set by updateInfo and zero until then; drawing, touch, progress and notifications all check
     * it before converting.
     */
    private var millSecPerPx = 0f

    /**
     * Selection edges and play line are in pixels from the left padding edge, not counting the
     * strip's scroll; the -1 start keeps the line hidden until setProgress runs.
     */
    private var selectionStartX = 0f
    private var selectionEndX = 0f
    private var progressX = -1f
    /**
     * Chosen on ACTION_DOWN and reset on up or cancel.
     */
    private var dragging = DRAG_NONE

    /**
     * Handles are 10 dp wide, and the touch target reaches twice that on each side of an edge.
     */
    private val handleWidth = resources.displayMetrics.density * 10
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val shadePaint = Paint().apply { color = Color.argb(160, 0, 0, 0) }
    private val progressPaint = Paint().apply {
        color = Color.rgb(255, 103, 0)
        strokeWidth = resources.displayMetrics.density * 2
    }

    init {
        setWillNotDraw(false)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.overScrollMode = OVER_SCROLL_NEVER
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Scrolling changes which times lie under the fixed frame, so each horizontal scroll
        // reports the selection again.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx != 0) {
                    notifySelection()
                }
            }
        })
    }

    /**
     * Builds the scroll from the first visible child: its position, its negated left offset, and
     * position * width - left, which treats all slots as one width. Example: position 3, width
     * 100, left -40 gives 340. With no child view found, both distances are zero.
     */
    private fun RecyclerView.getScrollXDistance(): ScrollXDistance {
        val layoutManager = this.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleChildView = layoutManager.findViewByPosition(position)
        firstVisibleChildView?.apply {
            val itemWidth = width
            return ScrollXDistance(position, -left, position * itemWidth - left)
        }
        return ScrollXDistance(position, 0, 0)
    }

    /** Lays out [count] empty thumbnail slots. */
    fun initRecyclerList(count: Int) {
        list.clear()
        for (i in 0 until count) {
            list.add(null)
        }
        adapter.notifyDataSetChanged()
    }

    /** Shows the thumbnail file [path] in slot [index]; other indexes are ignored. */
    fun addThumbnail(index: Int, path: String) {
        // Drops thumbnails for slots outside the current list, such as after initRecyclerList was
        // called with a smaller count.
        if (index < 0 || index >= list.size) {
            return
        }
        list[index] = path
        adapter.notifyItemChanged(index)
    }

    /**
     * Takes the video's length and slot count once the view has its size. The selection starts
     * at the first 15 s (or the whole video) and spans the visible slots.
     */
    fun updateInfo(mediaDuration: Long, thumbnailCount: Int) {
        this.mediaDuration = mediaDuration
        // A count of 0 is treated as 1 so the scale below never divides by zero, and at most 10
        // slots share the width.
        val count = max(1, thumbnailCount)
        val visible = min(count, MAX_VISIBLE_THUMBNAILS)
        itemWidth = max(1, (width - paddingLeft - paddingRight) / visible)
        // Example: width 1000 px, 20 slots and 60000 ms give itemWidth 100 and 60000 / 20 / 100 =
        // 30 ms per px, so the whole strip is 2000 px wide.
        millSecPerPx = mediaDuration.toFloat() / count / itemWidth
        selectionStartX = 0f
        // With the numbers above the end edge is min(1000, 15000 / 30) = 500 px.
        selectionEndX = min(itemWidth * visible.toFloat(), timeToPx(min(mediaDuration, MAX_SELECTION_MILLSEC)))
        // Rebinding applies the new itemWidth to thumbnail views that already exist.
        adapter.notifyDataSetChanged()
        invalidate()
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Moves the play line to [position] (ms). Before [frozenTime] (a wall-clock time in ms) the
     * line stays where it is, so a seek in flight does not make it jump back.
     */
    fun setProgress(position: Long, frozenTime: Long) {
        if (System.currentTimeMillis() < frozenTime || millSecPerPx <= 0f) {
            return
        }
        // Subtracts the scroll so the line shares screen space with the selection edges.
        progressX = timeToPx(position) - scrolledPx()
        invalidate()
    }

    private fun scrolledPx(): Int {
        // With no children the scroll counts as zero, because an offset can only be read from a
        // visible child.
        if (recyclerView.layoutManager == null || recyclerView.childCount == 0) {
            return 0
        }
        return recyclerView.getScrollXDistance().totalDistance
    }

    private fun timeToPx(time: Long): Float = if (millSecPerPx > 0f) time / millSecPerPx else 0f

    /**
     * Adds the scroll back and clamps to 0..mediaDuration; at 30 ms per px with 200 px scrolled, x
     * = 100 maps to 9000 ms.
     */
    private fun pxToTime(x: Float): Long =
        min(mediaDuration, max(0L, ((x + scrolledPx()) * millSecPerPx).toLong()))

    private fun notifySelection() {
        if (millSecPerPx <= 0f) {
            return
        }
        val index = if (recyclerView.childCount == 0) 0 else recyclerView.getScrollXDistance().position
        callback?.onSelectionChange(index, pxToTime(selectionStartX), pxToTime(selectionEndX), true)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            val x = ev.x - paddingLeft
            // The start handle is tested first, so it wins when both edges are in reach. Returning
            // true takes the gesture from the RecyclerView, so the strip does not scroll during a
            // handle drag.
            dragging = when {
                abs(x - selectionStartX) <= handleWidth * 2 -> DRAG_START
                abs(x - selectionEndX) <= handleWidth * 2 -> DRAG_END
                else -> DRAG_NONE
            }
        }
        return dragging != DRAG_NONE
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches that did not start on a handle get the default FrameLayout handling.
        if (dragging == DRAG_NONE || millSecPerPx <= 0f) {
            return super.onTouchEvent(event)
        }
        val x = event.x - paddingLeft
        val minPx = timeToPx(MIN_SELECTION_MILLSEC)
        val maxPx = timeToPx(MAX_SELECTION_MILLSEC)
        // The end handle may not pass the visible width or the on-screen end of the video.
        val right = min((width - paddingLeft - paddingRight).toFloat(), timeToPx(mediaDuration) - scrolledPx())
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (dragging == DRAG_START) {
                    // Keeps the length between 5 s and 15 s and the start at or right of 0, with 0
                    // taking precedence. At 30 ms per px, with the end at 500 and a drag to 400,
                    // the start stops at 500 - 166.7 = 333.3.
                    selectionStartX = max(max(0f, selectionEndX - maxPx), min(x, selectionEndX - minPx))
                } else {
                    // Mirrors the start rule, with right as the outer limit taking precedence over
                    // the 5 s minimum.
                    selectionEndX = min(min(right, selectionStartX + maxPx), max(x, selectionStartX + minPx))
                }
                invalidate()
                notifySelection()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = DRAG_NONE
                notifySelection()
            }
        }
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Drawn after the children, so the frame lies over the thumbnails.
        super.dispatchDraw(canvas)
        if (millSecPerPx <= 0f) {
            return
        }
        val left = paddingLeft + selectionStartX
        val right = paddingLeft + selectionEndX
        val h = height.toFloat()
        // Everything outside the selection is shaded.
        canvas.drawRect(0f, 0f, left, h, shadePaint)
        canvas.drawRect(right, 0f, width.toFloat(), h, shadePaint)
        // The two handles and the frame's top and bottom edges.
        val edge = handleWidth / 4
        // Handles sit outside the edges, so the whole selected range stays unshaded.
        canvas.drawRect(left - handleWidth, 0f, left, h, framePaint)
        canvas.drawRect(right, 0f, right + handleWidth, h, framePaint)
        canvas.drawRect(left, 0f, right, edge, framePaint)
        canvas.drawRect(left, h - edge, right, h, framePaint)
        // The play line shows only while it lies inside the selection.
        if (progressX >= selectionStartX && progressX <= selectionEndX) {
            val px = paddingLeft + progressX
            canvas.drawLine(px, 0f, px, h, progressPaint)
        }
    }

    private inner class ThumbnailAdapter : RecyclerView.Adapter<ThumbnailHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailHolder {
            val imageView = ImageView(parent.context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setBackgroundColor(Color.DKGRAY)
            imageView.layoutParams = RecyclerView.LayoutParams(max(1, itemWidth), ViewGroup.LayoutParams.MATCH_PARENT)
            return ThumbnailHolder(imageView)
        }

        override fun onBindViewHolder(holder: ThumbnailHolder, position: Int) {
            val imageView = holder.itemView as ImageView
            // Reset on each bind, so recycled views created before updateInfo take the current
            // slot width.
            imageView.layoutParams.width = max(1, itemWidth)
            val path = list[position]
            // Empty slots show only the dark gray background, and the file is decoded again on
            // every bind.
            imageView.setImageBitmap(if (path == null) null else BitmapFactory.decodeFile(path))
        }

        override fun getItemCount(): Int = list.size
    }

    private class ThumbnailHolder(view: ImageView) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * Both selection limits below are in milliseconds.
         */
        private const val MAX_VISIBLE_THUMBNAILS = 10
        private const val MIN_SELECTION_MILLSEC = 5000L
        private const val MAX_SELECTION_MILLSEC = 15000L
        private const val DRAG_NONE = 0
        private const val DRAG_START = 1
        private const val DRAG_END = 2
    }
}
