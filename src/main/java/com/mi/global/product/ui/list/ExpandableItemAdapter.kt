/*
 * Binds a two-level category list: rows with item type 2 are ExpandableCategory groups and rows
 * with item type 3 are CategoryItem children, each with its own layout. Selection is kept as a
 * keyword that convert compares case-sensitively with each row's id, and a matching row gets the
 * orange color and isSelected. Expanding and collapsing are driven by posting a click on the row
 * 100 ms after binding, so they take the same path as a user tap. The setters only store values
 * and do not notify the adapter, so callers must rebind rows for a change to show.
 */
package com.mi.global.product.ui.list

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import app.resources.StringRes
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.xiaomi.exposure.view.ExposureLinearLayout
import category.CategoryItem
import category.ExpandableCategory
import app.ui.AccessibilityHelper

internal class ExpandableItemAdapter<T : MultiItemEntity>(mData: MutableList<T>) :
    BaseMultiItemQuickAdapter<T, BaseViewHolder>(mData) {
    private var selectedKeyword: String? = null
    /**
     * Id of the group that should open by itself once it is bound collapsed and has sub-items.
     */
    private var autoExpandKeyword: String? = null
    private var selectedIndex: Int? = null
    /**
     * One-shot gate, cleared as soon as an auto-expand click is posted. Later binds of the
     * matching group post nothing more until setAutoExpandAllowed(true) re-arms it.
     */
    private var autoExpandAllowed = true

    /**
     * The item type each entity reports picks both the layout registered here and the branch taken
     * in convert.
     */
    init {
        addItemType(
            2,
            LayoutIds.item_category_group
        )
        addItemType(
            3,
            LayoutIds.item_category_child
        )
    }

    /**
     * Runs the row's click handling as if the user had tapped it.
     */
    private fun performAutoExpandClick(helper: BaseViewHolder) {
        helper.itemView.performClick()
    }

    private fun performExpandedClick(helper: BaseViewHolder) {
        helper.itemView.performClick()
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        when (item.itemType) {
            2 -> {
                // A row whose entity is not of the expected class is left unbound.
                if (item !is ExpandableCategory) return
                val expandableCategory: ExpandableCategory = item
                if (expandableCategory.getId().equals(autoExpandKeyword, ignoreCase = false)) {
                    if (expandableCategory.hasSubItem() && !expandableCategory.isExpanded && autoExpandAllowed) {
                        autoExpandAllowed = false
                        // The click is posted 100 ms later rather than run now, so it happens
                        // after the current bind has returned.
                        helper.itemView.postDelayed({ performAutoExpandClick(helper) }, 100)
                    }
                }
                // This is not gated by autoExpandAllowed, so each bind of a still-expanded group
                // that reports shouldCollapse posts another click.
                if (expandableCategory.shouldCollapse() && expandableCategory.isExpanded) {
                    helper.itemView.postDelayed({ performExpandedClick(helper) }, 100)
                }
                val iv = helper.getView<ImageView>(ShopComponentIds.iv_category_arrow)
                val tv = helper.getView<TextView>(ShopComponentIds.tv_category_name)
                // A group with children shows an up or down arrow whose description matches its
                // state. A group without children shows a dot, colored like a selectable entry.
                if (expandableCategory.hasSubItem()) {
                    tv.setTextColor(Color.parseColor("#191919"))
                    if (expandableCategory.isExpanded) {
                        iv.setImageResource(DrawableIds.ic_arrow_up)
                        iv.contentDescription = mContext.getString(StringRes.collapse)
                    } else {
                        iv.setImageResource(DrawableIds.ic_arrow_down)
                        iv.contentDescription = mContext.getString(StringRes.expand)
                    }
                } else {
                    iv.setImageResource(DrawableIds.ic_category_dot)
                    val color = if (expandableCategory.getId().equals(
                            selectedKeyword,
                            ignoreCase = false
                        )
                    ) Color.parseColor("#FF6900") else Color.parseColor("#191919")
                    // mutate() gives this row its own drawable state, so the tint does not spread
                    // to other views that use the same resource.
                    iv.drawable.mutate().setTint(color)
                    tv.setTextColor(color)
                }
                tv.text = expandableCategory.getName()
                tv.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
                helper.itemView.isSelected =
                    expandableCategory.getId().equals(selectedKeyword, ignoreCase = false)
                if (helper.itemView is ExposureLinearLayout) {
                    (helper.itemView as ExposureLinearLayout).setExposureBindData(item)
                }
            }
            3 -> {
                if (item !is CategoryItem) return
                val categoryItem: CategoryItem = item
                val color = if (categoryItem.getId().equals(
                        selectedKeyword,
                        ignoreCase = false
                    )
                ) Color.parseColor("#FF6900") else Color.parseColor("#191919")
                val tv = helper.getView<TextView>(ShopComponentIds.tv_sub_category_name)
                tv.setTextColor(color)
                tv.text = categoryItem.getName()
                tv.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
                helper.itemView.isSelected =
                    categoryItem.getId().equals(selectedKeyword, ignoreCase = false)
                if (helper.itemView is ExposureLinearLayout) {
                    (helper.itemView as ExposureLinearLayout).setExposureBindData(item)
                }
            }
        }
    }

    /**
     * Only stored for callers; convert never reads it.
     */
    fun getSelectedIndex(): Int? {
        return selectedIndex
    }

    fun setAutoExpandAllowed(allow: Boolean) {
        autoExpandAllowed = allow
    }

    fun setSelectedKeyword(selectedKeyword: String?) {
        this.selectedKeyword = selectedKeyword
    }


    fun setAutoExpandKeyword(autoExpandKeyword: String?) {
        this.autoExpandKeyword = autoExpandKeyword
    }


    fun setSelectedIndex(selectedIndex: Int?) {
        this.selectedIndex = selectedIndex
    }

    companion object
}
