/*
 * Reports the data bound to ExposableView descendants of RecyclerView items once they are at least
 * visibleThreshold percent on screen, with exposed=true on first sight and exposed=false for every
 * item on pause. Checks are triggered by scrolling, by adapter changes through a one-shot layout
 * listener, and by resume; each walks the visible positions, searches each item view and compares
 * the found data with exposedData. The active flag starts false, so scroll checks begin only after
 * resumeExposure, called directly or on the owner's ON_RESUME.
 */
package app.category

import exposure.ExposableView
import exposure.ExposureCallback
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import logging.Logger
import category.CategoryItem
import com.xiaomi.exposure.model.InExposureData
import range.VisiblePositionRange

class RecyclerExposureHelper<T> @JvmOverloads constructor(
    private val recyclerView: RecyclerView,
    private var visibleThreshold: Int = 30,
    private val exposureListener: ExposureCallback<T>,
    private val lifecycleOwner: LifecycleOwner? = null,
    collectSiblings: Boolean = false
) {

    private var active = false
    /**
     * Items reported as exposed and not yet ended; checkExposure tests new data against this list
     * with contains, so an entry is reported once until the list is cleared.
     */
    private val exposedData = ArrayList<InExposureData<Any>>()
    /**
     * The subset of exposedData whose data is a CategoryItem, kept so removeCachedExposures can
     * drop only those entries.
     */
    private val cachedExposedData = ArrayList<InExposureData<Any>>()

    /**
     * Views that may cover the items, captured once at construction when collectSiblings is true;
     * views added later are not included.
     */
    private var siblingViews: List<View>? = null

    init {
        // 阈值限定在 1..100 之间
        visibleThreshold = when {
            // E.g. 0 becomes 1 and 150 becomes 100, so the threshold stays a percent between 1 and
            // 100.
            visibleThreshold < 1 -> 1
            visibleThreshold > 100 -> 100
            else -> visibleThreshold
        }

        siblingViews = if (collectSiblings) {
            collectSiblingViews(recyclerView)
        } else null

        // 滚动时重新检查曝光
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isActive()) { // 只在激活状态下处理
                    // Posted so the check runs after the work of the current frame, when item
                    // positions reflect the scroll.
                    recyclerView.post {
                        checkExposure()
                    }
                }
            }
        })

        // 数据变化后，在下一次布局完成时检查曝光
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only registered if an adapter is set when the helper is built. Each change adds a
            // fresh LayoutListener that runs after the next layout, so the check sees the new
            // items in place; several changes before one layout add several listeners, each
            // running a check.
            override fun onChanged() {
                recyclerView.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this@RecyclerExposureHelper))
            }

            // Every range change is handled like a full change.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                onChanged()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                onChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                onChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                onChanged()
            }
        })

        if (lifecycleOwner != null) {
            lifecycleOwner.lifecycle?.let {
                // Lifecycle brings a newly added observer up to the owner's current state, so an
                // owner that is already resumed triggers resumeExposure at once.
                it.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    fun onResume() {
                        resumeExposure()
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    fun onPause() {
                        pauseExposure()
                    }
                })
            }
        }
    }

    /**
     * Sends exposed=false for every recorded item, then clears both lists so the next check
     * reports them all as newly exposed.
     */
    private fun endAllExposures() {
        exposedData.forEach { data ->
            notifyExposure(data.data, data.position, false)
        }
        exposedData.clear()
        cachedExposedData.clear()
    }

    // 递归查找达到曝光阈值的可曝光视图
    private fun collectExposableViews(root: View?): List<ExposableView> {
        // Depth-first search: a qualifying ExposableView is taken without searching its children,
        // while one below the threshold is still searched through if it is a ViewGroup.
        val result = mutableListOf<ExposableView>()
        if (root == null) return result
        if (root is ExposableView && calculateExposurePercent(root, siblingViews) >= visibleThreshold) {
            result.add(root)
            return result
        }
        // A leaf that does not qualify yields nothing.
        if (root !is ViewGroup) return emptyList()
        for (i in 0 until root.childCount) {
            result.addAll(collectExposableViews(root.getChildAt(i)))
        }
        return result
    }

    private fun collectExposureDataAt(position: Int): List<InExposureData<Any>>? {
        // findViewByPosition gives null for a position without an attached view, which leads to an
        // empty search and a null result.
        val view = recyclerView.layoutManager?.findViewByPosition(position)
        val exposableViews = collectExposableViews(view)
        return if (exposableViews.isNullOrEmpty()) {
            null
        } else {
            val result = arrayListOf<InExposureData<Any>>()
            for (exposableView in exposableViews) {
                // Views whose bindData is null are skipped, so the returned list can be empty
                // though not null.
                exposableView.bindData()?.let {
                    result.add(InExposureData(it, position))
                }
            }
            result
        }
    }

    // 收集排在该视图之后的兄弟视图，并逐级向上收集父视图的兄弟视图
    private fun collectSiblingViews(root: View?): List<View> {
        if (root == null) return emptyList()
        if (root.parent == null || root.parent !is ViewGroup) return emptyList()
        val parent = root.parent as ViewGroup

        val result = mutableListOf<View>()
        val indexOfChild = parent.indexOfChild(root)
        // Only children after root are taken, as they draw on top of it by default; e.g. parent
        // children [A, root, B, C] yield B and C, then the recursion adds the later siblings of
        // each ancestor.
        var i = parent.indexOfChild(root) + 1
        while (i < parent.childCount) {
            parent.getChildAt(i).let { if (it != root) result.add(it) }
            i++
        }
        result.addAll(collectSiblingViews(parent))
        return result
    }


    private fun calculateExposurePercent(root: View?, overlayingViews: List<View>?): Int {
        when (root) {
            null -> return 0
            else -> {
                // Views that are invisible or gone count as 0 percent.
                if (root.visibility != View.VISIBLE) {
                    return 0
                }
            }
        }

        val rect = Rect()
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        if (!root.getGlobalVisibleRect(rect)) {
            return 0
        }

        var maxOverlappingArea = 0

        // Each overlay is clipped to the view's visible rect and only the largest overlap is kept,
        // so areas of two covering views are not added together.
        overlayingViews?.filter { it.visibility == View.VISIBLE }?.forEach { overlayingView ->
            val overlayingRect = Rect()
            overlayingView.getGlobalVisibleRect(overlayingRect)
            if (Rect.intersects(rect, overlayingRect)) {
                if (overlayingRect.left < rect.left) {
                    overlayingRect.left = rect.left
                }
                if (overlayingRect.top < rect.top) {
                    overlayingRect.top = rect.top
                }
                if (overlayingRect.right > rect.right) {
                    overlayingRect.right = rect.right
                }
                if (overlayingRect.bottom > rect.bottom) {
                    overlayingRect.bottom = rect.bottom
                }

                val overlappingArea = (overlayingRect.right - overlayingRect.left) * (overlayingRect.bottom - overlayingRect.top)
                if (maxOverlappingArea < overlappingArea) {
                    maxOverlappingArea = overlappingArea
                }
            }
        }

        val totalArea = root.width * root.height
        return when {
            // A zero-sized view gives 0 instead of dividing by zero. Otherwise the percent is the
            // visible area minus the largest overlap over the full size, truncated; e.g. a 100x100
            // view with 100x80 visible and a 100x20 overlay inside it gives (8000-2000)/10000 =
            // 60.
            totalArea == 0 -> 0
            else -> (((rect.right - rect.left) * (rect.bottom - rect.top) - maxOverlappingArea) * 1f / totalArea * 100).toInt()
        }
    }

    private fun getVisibleRange(layoutManager: RecyclerView.LayoutManager): VisiblePositionRange? {
        var visiblePositionRange: VisiblePositionRange? = null

        // GridLayoutManager extends LinearLayoutManager, so it takes this branch too.
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            visiblePositionRange = VisiblePositionRange(firstVisibleItemPosition,
                lastVisibleItemPosition)
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val firstPositions = IntArray(layoutManager.spanCount)
            layoutManager.findFirstVisibleItemPositions(firstPositions) // get the first visible item's position of every rows/columns
            // Spans without a visible item report -1 and are dropped; if none remain the start
            // becomes -1.
            val firstVisibleItemPosition = firstPositions.filter { it >= 0 }.minOrNull() ?: -1
            val lastPositions = IntArray(layoutManager.spanCount)
            layoutManager.findLastVisibleItemPositions(lastPositions)
            // The end is the largest last position over all spans.
            val lastVisibleItemPosition = lastPositions.max()
            visiblePositionRange = VisiblePositionRange(
                firstVisibleItemPosition,
                lastVisibleItemPosition)
        }

        // Any other layout manager, or a negative bound such as NO_POSITION for an empty list,
        // gives null and the check does nothing.
        return when {
            visiblePositionRange == null || visiblePositionRange.start < 0 -> null
            visiblePositionRange.end < 0 -> null
            else -> visiblePositionRange
        }
    }

    private fun notifyExposure(data: Any, position: Int, exposed: Boolean) {
        try {
            // T is erased, so this cast is not checked here; a type mismatch shows up as a
            // ClassCastException inside the listener, which is logged instead of thrown.
            @Suppress("UNCHECKED_CAST")
            exposureListener.onExposure(data as T, position, exposed)
        } catch (e: ClassCastException) {
            Logger.d("ExpandableRecyclerViewExposureHelper", "无法正常上报!!!请检查在adapter中设置的曝光数据类型是否与ExpandableRecyclerViewExposureHelper传入的泛型实际类型一致")
        }
    }

    private fun checkExposure() {
        val layoutManager = recyclerView.layoutManager ?: return
        val visibleRange = getVisibleRange(layoutManager) ?: return

        // Only data not yet in exposedData is reported, so repeated checks over the same positions
        // do not report an item twice.
        for (position in visibleRange.start..visibleRange.end) {
            collectExposureDataAt(position)?.forEach { exposableData ->
                if (!exposedData.contains(exposableData)) {
                    exposedData.add(exposableData)
                    if (exposableData.data is CategoryItem) {
                        cachedExposedData.add(exposableData)
                    }
                    notifyExposure(exposableData.data, position, true)
                }
            }
        }
    }

    /**
     * Drops CategoryItem entries without sending exposed=false, so the next check reports them as
     * exposed again.
     */
    fun removeCachedExposures() {
        exposedData.removeAll(cachedExposedData)
        cachedExposedData.clear()
    }

    fun isActive(): Boolean {
        return active
    }

    fun pauseExposure() {
        // Clearing active also stops onScrolled from posting new checks.
        active = false
        endAllExposures()
    }

    fun resumeExposure() {
        active = true
        // Posted so the first check runs after any pending layout.
        recyclerView.post {
            checkExposure()
        }
    }

    /**
     * 布局完成后移除自身并重新检查曝光
     */
    private class LayoutListener(private val helper: RecyclerExposureHelper<*>)
        : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // 处理数据加载完成的情况
            helper.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            helper.recyclerView.post {
                // Only a helper paused with its owner waits for its resume to check.
                if (helper.isActive() || helper.lifecycleOwner == null) {
                    helper.checkExposure()
                }
            }
        }
    }
}
