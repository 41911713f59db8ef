package com.mi.global.user.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.util.DensityUtil

class RegionItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The entry for which getChildAdapterPosition returns 0 gets no top offset. Every entry gets 12dp below it.
        if (parent.getChildAdapterPosition(view) == 0) {//第一个
            outRect.top = 0
            outRect.bottom = DensityUtil.dpToPx(12f)
        } else {
            outRect.bottom = DensityUtil.dpToPx(12f)
        }
    }
}
