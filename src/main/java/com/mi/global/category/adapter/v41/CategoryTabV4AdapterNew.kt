/*
 * Shows category navigation as tab rows (type 2) and tag rows (type 3) and draws one of them as
 * selected. All binding happens in onBindViewHolder, which styles each row by comparing it with
 * selectedPosition; selectPosition moves that position and refreshes only the old and new rows. A
 * product tab with more than one child is never drawn as selected: choosing it moves the selection
 * to the row after it.
 */
package com.mi.global.category.adapter.v41

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import colorres.ColorRes
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.newmodel.category.CategoryItemV4
import com.mi.global.shopcomponents.util.isEmptyList
import com.mi.global.shopcomponents.util.isNotEmpty
import app.ui.AccessibilityHelper
import app.resources4.LayoutIds
import app.resources4.ViewIds

/**
 * Each item's itemType picks the layout registered in init.
 */
class CategoryTabV4AdapterNew(data: MutableList<CategoryItemV4>) :
    BaseMultiItemQuickAdapter<CategoryItemV4, BaseViewHolder>(data) {

    companion object {
        /**
         * True for a type-2 "product" tab with no products of its own and at least two children.
         */
        fun isMultiChildProduct(categoryItemV4: CategoryItemV4): Boolean {
            return categoryItemV4.itemType == 2 &&
                    TextUtils.equals(categoryItemV4.layout, "product") &&
                    isEmptyList(categoryItemV4.products) &&
                    isNotEmpty(categoryItemV4.children) &&
                    categoryItemV4.children.size > 1
        }

        /**
         * Same test as isMultiChildProduct but one child suffices, e.g. a tab with exactly one
         * child passes here and fails there.
         */
        fun isProductTab(categoryItemV4: CategoryItemV4): Boolean {
            return categoryItemV4.itemType == 2 &&
                    TextUtils.equals(categoryItemV4.layout, "product") &&
                    isEmptyList(categoryItemV4.products) && isNotEmpty(categoryItemV4.children)
        }
    }

    /**
     * Adapter position of the highlighted row, read on every bind; starts at the first row.
     */
    var selectedPosition = 0

    /**
     * Only types 2 and 3 have a layout registered here.
     */
    init {
        addItemType(2, LayoutIds.categoryTabItem)
        addItemType(3, LayoutIds.categoryTagItem)
    }

    /**
     * Left empty because the payload overload below does all binding.
     */
    override fun convert(helper: BaseViewHolder?, v: CategoryItemV4?) {
    }

    /**
     * Binds the whole row on every call and ignores payloads; a null item leaves the recycled view
     * unchanged.
     */
    override fun onBindViewHolder(helper: BaseViewHolder, position: Int, payloads: MutableList<Any?>) {
        val data = getItem(position)
        if (data != null) {
            // Looked up before the type is checked, so both row layouts need a view with this id.
            val indicator = helper.getView<View>(ViewIds.tabIndicator)
            when (data.itemType) {
                2 -> {
                    val textViewTitle = helper.getView<TextView>(ViewIds.tabTitle)
                    textViewTitle.text = data.title
                    helper.itemView.contentDescription = data.title
                    helper.itemView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
                    // Multi-child tabs take the tag background and plain text color and stay
                    // unselected even at selectedPosition.
                    if (isMultiChildProduct(data)) {
                        helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, ColorRes.tagBackground))
                        textViewTitle.setTextColor(ContextCompat.getColor(mContext, ColorRes.tabText))
                        indicator.visibility = View.INVISIBLE
                        helper.itemView.isSelected = false
                    } else {
                        helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, ColorRes.tabBackground))
                        // Other tabs are highlighted only at selectedPosition, and isSelected
                        // follows the same test.
                        if (position == selectedPosition) {
                            textViewTitle.setTextColor(ContextCompat.getColor(mContext, ColorRes.selectedText))
                            indicator.visibility = View.VISIBLE
                        } else {
                            textViewTitle.setTextColor(ContextCompat.getColor(mContext, ColorRes.tabText))
                            indicator.visibility = View.INVISIBLE
                        }
                        helper.itemView.isSelected = position == selectedPosition
                    }
                }
                // Tags always use the tag background and follow the same selection rule as plain
                // tabs.
                3 -> {
                    helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, ColorRes.tagBackground))
                    val textViewTag = helper.getView<TextView>(ViewIds.tagTitle)
                    textViewTag.text = data.title
                    helper.itemView.contentDescription = data.title
                    helper.itemView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
                    if (position == selectedPosition) {
                        textViewTag.setTextColor(ContextCompat.getColor(mContext, ColorRes.selectedText))
                        indicator.visibility = View.VISIBLE
                    } else {
                        textViewTag.setTextColor(mContext.resources.getColor(ColorRes.tagText))
                        indicator.visibility = View.INVISIBLE
                    }
                    helper.itemView.isSelected = position == selectedPosition
                }
            }
        }
    }

    /**
     * A position with no item gives null and changes nothing.
     */
    fun selectPosition(position: Int) {
        // Compares the raw position, so choosing a multi-child tab at 3 while 4 is selected
        // recomputes 4 and refreshes row 4 twice.
        if (position == selectedPosition) return
        val data = getItem(position)
        data?.let {
            val prePosition = selectedPosition
            //选中一级tab，需要绑定二级tag
            selectedPosition = if (isMultiChildProduct(it)) {
                position + 1
            } else {
                position
            }
            // Refreshing both rows makes the old one lose and the new one gain the highlight.
            notifyItemChanged(prePosition)
            notifyItemChanged(selectedPosition)
        }
    }
}
