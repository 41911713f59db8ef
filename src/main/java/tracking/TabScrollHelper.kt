package tracking

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Follows the scrolling of a list and reports, through [callback], the item that sits at the top:
 * the first item whose bottom edge is more than [topOffsetDp] dp below the list's top. Each item is
 * reported once when it reaches the top. While disabled (for example during a scroll that the
 * code started itself) nothing is reported.
 */
class TabScrollHelper(
    private val recyclerView: RecyclerView,
    private val topOffsetDp: Int,
    private val callback: TabScrollCallback
) {
    private var enabled = true
    private var lastPosition = RecyclerView.NO_POSITION

    private val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (enabled) report()
        }
    }

    init {
        recyclerView.addOnScrollListener(listener)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    private fun report() {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        var position = manager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) return
        val offsetPx = topOffsetDp * recyclerView.resources.displayMetrics.density
        val first = manager.findViewByPosition(position)
        if (first != null && first.bottom - recyclerView.paddingTop <= offsetPx &&
            position + 1 < manager.itemCount
        ) {
            position++
        }
        if (position != lastPosition) {
            lastPosition = position
            callback.onItemScrolled(position)
        }
    }
}
