/*
 * Reports each category row of a ListView once through the callback when more than half of the row
 * lies inside the list's visible area. Scroll events and startExposure both pass a position range
 * to reportExposure, which finds the child views and measures them with calculateVisibleRatio.
 * Nothing is reported until startExposure sets the active flag, and stopExposure resets it.
 */
package app.category

import android.graphics.Rect
import android.view.View
import android.widget.AbsListView
import android.widget.ListView
import androidx.lifecycle.LifecycleOwner
import com.mi.global.shopcomponents.newmodel.search.ProductList

/**
 * ListView 中分类项的曝光上报
 */
class ListExposureHelper(
    private val listView: ListView,
    private val lifecycleOwner: LifecycleOwner? = null,
    private val dataList: List<ProductList.AllCategoriesBean>,
    private val callback: CategoryClickListener? = null
) {
    private var active = false
    /**
     * Positions already reported since the last start; checked before each callback so a row is
     * reported at most once until stopExposure clears it.
     */
    private val reportedPositions = ArrayList<Int>()

    init {
        // 添加滚动监听器
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            // When visibleItemCount is 0 the range first..first-1 is empty, so nothing is checked.
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // 检查可见项是否达到曝光阈值
                reportExposure(firstVisibleItem, firstVisibleItem + visibleItemCount - 1)
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            }
        })
    }

    private fun checkVisibleItems() {
        // 检测第一个和最后一个可见项
        reportExposure(listView.firstVisiblePosition, listView.lastVisiblePosition)
    }

    private fun reportExposure(firstVisible: Int, lastVisible: Int) {
        if (callback == null || !active) return

        // 确保索引有效
        for (i in firstVisible..lastVisible) {
            if (i < 0 || i >= dataList.size) continue
            
            // ListView only keeps children for on-screen rows, so the adapter position minus
            // firstVisiblePosition gives the child index; e.g. position 7 with first visible 5 is
            // child 2.
            val view = listView.getChildAt(i - listView.firstVisiblePosition)
            if (view != null) {
                // 检测可见性
                val ratio = calculateVisibleRatio(view)
                if (ratio > 0.5 && !reportedPositions.contains(i)) {
                    reportedPositions.add(i)
                    // 安全上报
                    callback.onCategoryClick(dataList[i], i)
                }
            }
        }
    }

    private fun calculateVisibleRatio(view: View?): Float {
        if (view == null || view.parent == null) return 0f
        
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        if (rect.isEmpty) return 0f
        
        val listRect = Rect()
        listView.getGlobalVisibleRect(listRect)
        
        val intersectRect = Rect()
        if (!intersectRect.setIntersect(rect, listRect)) return 0f
        
        val visibleArea = intersectRect.width() * intersectRect.height()
        val totalArea = view.width * view.height
        
        // The visible part is the row's rect clipped to the list's rect; e.g. a 100x200 row with
        // 120 pixel rows inside the list gives 12000/20000 = 0.6, above the 0.5 cutoff.
        return if (totalArea > 0) visibleArea.toFloat() / totalArea else 0f
    }

    fun startExposure() {
        active = true
        // Posted so the first check runs after the list has laid out its children.
        listView.post { checkVisibleItems() }
    }

    fun stopExposure() {
        active = false
        reportedPositions.clear()
    }
}
