/*
 * Shows the first-level category tabs, coloring the selected tab #FF6900 and the rest #191919.
 * Binding is done in the payload overload of onBindViewHolder, so convert is left empty.
 */
package com.mi.global.category.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.newmodel.category.CategoryItemV4

//一级分类
class CategoryTabV4Adapter(
    layoutResId: Int,
    data: MutableList<CategoryItemV4>,
) :
    BaseQuickAdapter<CategoryItemV4, BaseViewHolder>(layoutResId, data) {

    /**
     * Assigning the current index is ignored. A new index triggers a full refresh, so both the old
     * and new tabs recolor. It defaults to 0, so the first tab starts selected.
     */
    var selectedPosition: Int = 0
        set(value) {
            if (value == field) return
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: CategoryItemV4) {

    }

    override fun onBindViewHolder(
        helper: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {

        val tvCategoryTab = helper.getView<TextView>(R.id.tv_category_tab)

        val categoryItem = getItem(position)

        tvCategoryTab.text = categoryItem?.title

        // The adapter position is compared directly with selectedPosition.
        if (position == selectedPosition) {
            tvCategoryTab.setTextColor(Color.parseColor("#FF6900"))
        } else {
            tvCategoryTab.setTextColor(Color.parseColor("#191919"))
        }

    }
}
