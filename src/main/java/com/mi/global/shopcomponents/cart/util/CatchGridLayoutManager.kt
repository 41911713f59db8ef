/*
 * Catches any exception from the grid layout pass and prints it. It then schedules a full adapter
 * refresh on the attached RecyclerView, so the layout failure does not propagate.
 */
package com.mi.global.shopcomponents.cart.util

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.mi.global.shopcomponents.widget.recycleview.FullyGridLayoutManager

/**
 * className: CatchGridLayoutManager
 * description: 兜底系统的崩溃, 当系统崩溃时, 重新刷新 adapter 数据
 */
class CatchGridLayoutManager(context: Context, spanCount: Int, private val recyclerView: RecyclerView?) :
    FullyGridLayoutManager(context, spanCount) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
            // Posted rather than called directly, so the refresh runs after the failed layout pass
            // has returned; with a null RecyclerView the error is only printed.
            recyclerView?.post { refreshAdapter() }
        }
    }

    private fun refreshAdapter() {
        recyclerView?.adapter?.run {
            notifyDataSetChanged()
        }
    }
}
