/*
 * Estimates how far a RecyclerView has scrolled vertically and passes that offset to
 * UserFragment.accessor. On each scroll while the fragment is visible, it caches the height and
 * top of the first visible item by position. It then sums the cached heights above that item to
 * get the offset. It also switches the title bar alpha based on the fragment's
 * titleBarShadowVisibility. It adds itself to the RecyclerView when the observed lifecycle reaches
 * ON_CREATE.
 */
package app.home

import android.util.SparseArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import app.user.UserFragment
import com.mi.global.shopcomponents.service.home.wrap.HomeServiceImplWrap

class HomeScrollListener(private val recyclerView: RecyclerView) : RecyclerView.OnScrollListener(),
    LifecycleObserver {
    private var firstVisiblePosition = 0
    /**
     * The cast runs lazily on first use, so the layout manager must be a LinearLayoutManager by
     * the first scroll or this throws.
     */
    private val layoutManagerDelegate by lazy { recyclerView.layoutManager as LinearLayoutManager }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun addScrollListener() {
        recyclerView.addOnScrollListener(this)
    }
    private val itemCacheDelegate by lazy {
        SparseArray<ItemOffset>(
            0
        )
    }

    private val itemCache: SparseArray<ItemOffset>
        get() = itemCacheDelegate

    /**
     * Example: with cached heights 300 and 200 for positions 0 and 1, and position 2 first visible
     * with top -50, the result is 300 + 200 - (-50) = 550. Positions never cached add nothing, and
     * if the first item is uncached only the sum is returned.
     */
    private fun computeScrollY(): Int {
        var offset = 0
        for (i in 0 until firstVisiblePosition) {
            val itemOffset = itemCache[i]
            if (itemOffset != null) {
                offset += itemOffset.getHeight()
            }
        }
        val firstItem = itemCache[firstVisiblePosition] ?: return offset
        offset -= firstItem.getTop()
        return offset
    }

    fun getLayoutManager2(): LinearLayoutManager {
        return layoutManagerDelegate
    }

    fun getRecyclerView(): RecyclerView {
        return recyclerView
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val currentFragment = UserFragment.accessor
        // Nothing is cached while the fragment is hidden, so scrolls made then are not reflected
        // in the cache.
        if (!currentFragment.isVisible()) {
            Logger.log("进入return")
            return
        }
        firstVisiblePosition = getLayoutManager2().findFirstVisibleItemPosition()

        getLayoutManager2().findViewByPosition(firstVisiblePosition)?.let { firstView ->
            val itemOffset = itemCache[firstVisiblePosition] ?: ItemOffset()
            itemOffset.setHeight(firstView.height)
            itemOffset.setTop(firstView.top)
            // The ItemOffset for a position is reused and written back under the same key, so each
            // position holds one entry.
            itemCache.append(firstVisiblePosition, itemOffset)
            currentFragment.setScrollOffset(computeScrollY())
            // At 250 or below, setTitleBarAlpha(true) is applied on every scroll. Above 250,
            // setTitleBarAlpha(false) is applied only once, guarded by isTitleBarVisible.
            if (currentFragment.titleBarShadowVisibility <= 250) {
                HomeServiceImplWrap.setTitleBarAlpha(true)
                currentFragment.isTitleBarVisible = false
            } else if (!currentFragment.isTitleBarVisible) {
                HomeServiceImplWrap.setTitleBarAlpha(false)
                currentFragment.isTitleBarVisible = true
            }
        }
    }

    class ItemOffset {
        private var height = 0
        private var top = 0

        fun getHeight(): Int {
            return height
        }

        fun getTop(): Int {
            return top
        }

        fun setHeight(height: Int) {
            this.height = height
        }

        fun setTop(top: Int) {
            this.top = top
        }
    }
}
