/*
 * Works out which adapter positions of this RecyclerView count as exposed and reports each one to
 * an OnExposeListener at most once until the history is cleared. checkExposure reads the layout
 * manager and drops the first or last visible item when more than 70% of it lies off screen. It
 * then passes the resulting range to reportExposure. reportExposure compares that range with the
 * stored visible, scrolled and exposed lists, hands only never-reported positions to the listener,
 * and updates the lists for the next pass. A check runs whenever scrolling goes idle, and
 * resetExposure clears the history first.
 */
package com.xiaomi.shopviews.widget.recycleview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.mi.util.ScreenInfo

/**
 * Title: 埋点RecyclerView，用于监听RecyclerView曝光点
 */
class AnalyticsRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    companion object

    /**
     * Title: 曝光回调
     */
    interface OnExposeListener {
        /**
         * Receives the newly exposed positions of one pass; the list can be empty, since
         * reportExposure calls this even when nothing new was found.
         */
        fun onExpose(list: ArrayList<Int>)
    }

    /**
     * Set only through setOnExposeListener; while it is null, passes still update the position
     * lists but report nothing.
     */
    private var onExposeListener: OnExposeListener? = null

    /**
     * Positions treated as on screen after the last pass; it can hold duplicates, since it is
     * rebuilt from several lists.
     */
    private var visiblePositions = ArrayList<Int>() //可见的位置集合
    /**
     * Adapter positions of view holders recycled while the list was dragging or settling, filled
     * by the listener installed in setOnExposeListener and emptied on every reportExposure.
     */
    private var scrollPositions = ArrayList<Int>()  //滑动中的位置集合
    /**
     * Every position already reported; it only grows until clearPositions runs, which is what
     * keeps a position from being reported twice.
     */
    private var exposedPositions = ArrayList<Int>() //曝光过的位置集合


    /**
     * Splits first..last into positions already in visiblePositions (intersection) and new ones
     * (difference), then reports those new or re-entered scrolled positions not yet in
     * exposedPositions. Example: visible [0,1,2,3], exposed [0..3], scroll [2] and range 2..6 give
     * intersection [2,3], difference [4,5,6], visible [4,5,6,2] and reported [4,5,6].
     */
    private fun reportExposure(primaryFirstPosition: Int, primaryLastPosition: Int) {
        val oldVisiblePositions = ArrayList<Int>()
        val newVisiblePositions = ArrayList<Int>()
        val intersectionPositions = ArrayList<Int>()
        val differencePositions = ArrayList<Int>()

        oldVisiblePositions.addAll(visiblePositions)
        for (i in primaryFirstPosition .. primaryLastPosition) {
            newVisiblePositions.add(i)
            var isVisible = false
            for(j in visiblePositions.indices){
                if(i == visiblePositions[j]){
                    intersectionPositions.add(i)
                    isVisible = true
                    break
                }
            }
            if(!isVisible){
                differencePositions.add(i)
            }
        }

        // Recycled positions that are back in the range and were visible before are offered again
        // alongside the new ones; recycled positions outside the range are dropped.
        val scrollPositionsDeal = ArrayList<Int>()
        for(k in scrollPositions.indices){
            for(h in intersectionPositions.indices){
                if(scrollPositions[k] == intersectionPositions[h]){
                    scrollPositionsDeal.add(intersectionPositions[h])
                }
            }
        }
        // The scroll records are consumed here, so each one affects only the next pass.
        scrollPositions.clear()
        visiblePositions.clear()
        visiblePositions.addAll(differencePositions)
        visiblePositions.addAll(scrollPositionsDeal)

        //需要曝光的数据
        val needExposurePositions = ArrayList<Int>()
        // Keeps every visible position not found in exposedPositions, duplicates included.
        for(l1 in visiblePositions.indices){
            var isExposured = false
            for(l2 in exposedPositions.indices){
                if(visiblePositions[l1] == exposedPositions[l2]){
                    isExposured = true
                }
            }
            if(!isExposured){
                needExposurePositions.add(visiblePositions[l1])
            }
        }
        exposedPositions.addAll(needExposurePositions)  //添加上报过的曝光位置

        // Called on every pass, even with an empty list, and before the log line.
        onExposeListener?.onExpose(needExposurePositions)
        var needExposureStr = StringBuilder()
        for(m in needExposurePositions.indices){
            needExposureStr.append(needExposurePositions[m]).append("---")
        }
        Log.i("AnalyticsRecyclerView", "当前曝光的position---> $needExposureStr")

        // After reporting, visiblePositions holds the whole current range (new, re-entered and
        // unchanged), which the next pass compares against.
        visiblePositions.addAll(intersectionPositions)
        // Only empty when first is greater than last so the loop added nothing; the previous set
        // is then kept instead of being wiped.
        if(visiblePositions.isEmpty()){
            visiblePositions.addAll(oldVisiblePositions)
        }
    }


    /**
     * Drops all history, so every position in the next range counts as new and is reported again.
     */
    private fun clearPositions() {
        visiblePositions.clear()
        scrollPositions.clear()
        exposedPositions.clear()
    }

    /**
     * Clears history and re-reports every position now in range, as on a first showing.
     */
    fun resetExposure(){
        checkExposure(false)
    }


    /**
     * Title: 检测view是否曝光，调用此函数即可
     */
    fun checkExposure(clearCache : Boolean? = false) {
        try {
            // Only an explicit false clears history; true and null both keep it, so idle checks
            // after scrolling report only unseen positions.
            if (clearCache == false) {
                clearPositions()
            }

            // -1 marks an unusable edge; if either end stays -1, nothing is reported.
            var primaryFirstPosition = -1
            var primaryLastPosition = -1
            // GridLayoutManager subclasses LinearLayoutManager, so grids enter this block as well
            // as the grid block below, which applies the same rules.
            if (layoutManager is LinearLayoutManager) {
                val firstPositionVisible = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val lastPositionVisible = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val firstCompletePosition = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                val lastCompletePosition = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

                if((layoutManager as LinearLayoutManager).orientation == LinearLayout.HORIZONTAL){

                    val firstView = layoutManager!!.findViewByPosition(firstPositionVisible)
                    if (firstView != null) {
                        // A first item clipped at the left gives way to the first fully visible
                        // one when over 70% of its width is hidden: width 100 at left -80 gives
                        // 0.8 and is skipped, while left -50 gives 0.5 and still counts. At left 0
                        // or more, it is used only if also fully visible, otherwise the edge stays
                        // -1.
                        primaryFirstPosition = if (firstView.left < 0) {
                            if (-firstView.left / firstView.width.toFloat() > 0.7f) firstCompletePosition else firstPositionVisible
                        } else if (firstPositionVisible == firstCompletePosition) firstCompletePosition else -1
                    }

                    val lastView = layoutManager!!.findViewByPosition(lastPositionVisible)
                    if (lastView != null) {
                        // The hidden share past the right edge is measured against the screen
                        // width from ScreenInfo, not this view's width; above 0.7, the last fully
                        // visible item is used instead.
                        primaryLastPosition = if ((lastView.width - (ScreenInfo.getInstance().screenWidth  - lastView.left)) / lastView.width.toFloat() > 0.7f) lastCompletePosition else lastPositionVisible
                    }
                }else{
                    val firstView = layoutManager!!.findViewByPosition(firstPositionVisible)
                    if (firstView != null) {
                        // Same rule on the vertical axis, except that the clipped item is kept
                        // when no item is fully visible (firstCompletePosition is -1).
                        primaryFirstPosition = if (firstView.top < 0) {
                            if (-firstView.top / firstView.height.toFloat() > 0.7f && firstCompletePosition != -1) firstCompletePosition else firstPositionVisible
                        } else if (firstPositionVisible == firstCompletePosition) firstCompletePosition else -1
                    }

                    val lastView = layoutManager!!.findViewByPosition(lastPositionVisible)
                    if (lastView != null) {
                        // Example: screen height 2000, item top 1900 and height 400 give (400 -
                        // 100) / 400 = 0.75, so the last fully visible item is used; top 1700
                        // gives 0.25, and the partly shown item counts.
                        primaryLastPosition = if ((lastView.height - (ScreenInfo.getInstance().screenHeight - lastView.top)) / lastView.height.toFloat() > 0.7f && lastCompletePosition != -1) lastCompletePosition else lastPositionVisible
                    }
                }

            }

            // Staggered grids take the first span's first visible position and the last span's
            // last visible position, with no 70% trimming.
            if (layoutManager is StaggeredGridLayoutManager) {
                val firstPositionVisibles = (layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(IntArray((layoutManager as StaggeredGridLayoutManager).spanCount))
                val lastPositionVisibles = (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(IntArray((layoutManager as StaggeredGridLayoutManager).spanCount))
                if (firstPositionVisibles.isNotEmpty()) {
                    primaryFirstPosition = firstPositionVisibles[0]
                }
                if (lastPositionVisibles.isNotEmpty()) {
                    primaryLastPosition = lastPositionVisibles[lastPositionVisibles.size - 1]
                }
            }

            if (layoutManager is GridLayoutManager) {
                val firstPositionVisible = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val lastPositionVisible = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val firstCompletePosition = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                val lastCompletePosition = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

                if((layoutManager as GridLayoutManager).orientation == LinearLayout.HORIZONTAL){

                    val firstView = layoutManager!!.findViewByPosition(firstPositionVisible)
                    if (firstView != null) {
                        primaryFirstPosition = if (firstView.left < 0) {
                            if (-firstView.left / firstView.width.toFloat() > 0.7f) firstCompletePosition else firstPositionVisible
                        } else if (firstPositionVisible == firstCompletePosition) firstCompletePosition else -1
                    }

                    val lastView = layoutManager!!.findViewByPosition(lastPositionVisible)
                    if (lastView != null) {
                        primaryLastPosition = if ((lastView.width - (ScreenInfo.getInstance().screenWidth  - lastView.left)) / lastView.width.toFloat() > 0.7f) lastCompletePosition else lastPositionVisible
                    }
                }else{
                    val firstView = layoutManager!!.findViewByPosition(firstPositionVisible)
                    if (firstView != null) {
                        primaryFirstPosition = if (firstView.top < 0) {
                            if (-firstView.top / firstView.height.toFloat() > 0.7f && firstCompletePosition != -1) firstCompletePosition else firstPositionVisible
                        } else if (firstPositionVisible == firstCompletePosition) firstCompletePosition else -1
                    }

                    val lastView = layoutManager!!.findViewByPosition(lastPositionVisible)
                    if (lastView != null) {
                        primaryLastPosition = if ((lastView.height - (ScreenInfo.getInstance().screenHeight - lastView.top)) / lastView.height.toFloat() > 0.7f && lastCompletePosition != -1) lastCompletePosition else lastPositionVisible
                    }
                }

            }

            if (primaryFirstPosition != -1 && primaryLastPosition != -1) {
                //已获取到曝光位置，进行判断上报曝光
                reportExposure(primaryFirstPosition, primaryLastPosition)
            }
        } catch (ex: Exception) {
            // Exceptions are printed and swallowed, so a failed check never reaches the caller.
            ex.printStackTrace()
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Checks only when scrolling stops and keeps the history, so only positions not seen
        // before are reported.
        if (state == SCROLL_STATE_IDLE) {
            checkExposure(true)
        }
    }

    /**
     * Also installs a recycler listener, replacing any set earlier through setRecyclerListener,
     * since the RecyclerView keeps just one such listener.
     */
    fun setOnExposeListener(listener: OnExposeListener) {
        onExposeListener = listener
        super.setRecyclerListener {
            val position = it.adapterPosition
            scrollPositions.apply {
                // Only recycles during dragging or settling are recorded; recycling at any other
                // time leaves scrollPositions unchanged.
                if(scrollState == SCROLL_STATE_SETTLING || scrollState == SCROLL_STATE_DRAGGING){
                    this.add(position)
                }
            }
        }
    }
}
