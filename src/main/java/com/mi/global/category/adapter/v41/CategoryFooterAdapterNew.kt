/*
 * Binds one add-on link cell in the category footer grid. It loads the icon with a shared
 * placeholder and error image, sets the cell's text, and exposes the whole cell to accessibility
 * services as a button described by that text.
 */
package com.mi.global.category.adapter.v41

import android.widget.ImageView
import android.widget.TextView
import app.resources4.ViewIds
import app.ui.AccessibilityHelper
import app.ui.ElementUrls
import colorres.DrawableRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.newmodel.category.CategoryItemV4
import com.mi.global.shopcomponents.util.isEmptyObject
import com.bumptech.glide.request.RequestOptions

class CategoryFooterAdapterNew(layoutResId: Int, data: MutableList<CategoryItemV4.AddonURL>) :
        BaseQuickAdapter<CategoryItemV4.AddonURL, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CategoryItemV4.AddonURL) {
        // An empty entry returns early and leaves the recycled cell's views unchanged.
        if (item.isEmptyObject()) return
        val ivIcon: ImageView = helper.getView(ViewIds.footerIcon)
        val options: RequestOptions = RequestOptions()
                .placeholder(DrawableRes.errorPlaceholder)
                .error(DrawableRes.errorPlaceholder)
        Glide.with(helper.itemView.context)
                .load(ElementUrls.toUrl(item.icon))
                .apply(options)
                .into(ivIcon)
        val tvTitle: TextView = helper.getView(ViewIds.footerText)
        tvTitle.text = item.text
        // The description is set on the whole item, so the cell is announced by its text.
        helper.itemView.contentDescription = item.text
        helper.itemView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
    }

}
