/*
 * Binds one sub-category cell: its icon, its title and an optional "new" badge taken from the
 * item's marketing tags. The parent adapter sets the parent name, tag and id through the setters
 * before attaching this adapter. convert then copies them onto each item as it is bound, so bound
 * items carry their parent's details into click handling.
 */
package com.mi.global.category.adapter.v41

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources4.ViewIds
import app.ui.AccessibilityHelper
import app.ui.ElementUrls
import app.util3.CountryConfig
import colorres.DrawableRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.newmodel.category.CategoryItemV4
import com.mi.global.shopcomponents.util.isNotEmptyObject
import com.mi.global.shopcomponents.util.pxToDp
import com.bumptech.glide.request.RequestOptions

class CategoryCommonAdapterNew(layoutResId: Int, data: MutableList<CategoryItemV4>) : BaseQuickAdapter<CategoryItemV4, BaseViewHolder>(layoutResId, data) {

    private var parentCatName: String? = null
    private var parentCatTag: String? = null
    private var parentCatId: Long = 0
    /**
     * The badge's original top margin, read on the first Thailand bind and reused afterwards, so
     * repeated binds of recycled views don't keep adding the offset.
     */
    private var newTagBaseTopMargin: Int? = null

    override fun convert(helper: BaseViewHolder, v: CategoryItemV4?) {
        if (v.isNotEmptyObject()) {
            helper.itemView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
            val ivIcon: ImageView = helper.getView(ViewIds.categoryIcon)
            val tvTitle: TextView = helper.getView(ViewIds.categoryTitle)
            val tvNew: TextView = helper.getView(ViewIds.newTag)
            // Mutates the model item itself; items that are never bound keep whatever parent
            // values they already had.
            v.parentCatName = parentCatName
            v.parentCatTag = parentCatTag
            v.parentCatId = parentCatId

            val options: RequestOptions = RequestOptions()
                    .placeholder(DrawableRes.errorPlaceholder)
                    .error(DrawableRes.errorPlaceholder)
            Glide.with(helper.itemView.context)
                    .load(ElementUrls.toUrl(v.icon))
                    .apply(options)
                    .into(ivIcon)
            tvTitle.text = v.title
            // Hidden first so a recycled cell drops an old badge, and shown again only when a tag
            // with subtype "new" is found. When several such tags exist, the last one's text wins.
            tvNew.visibility = View.GONE
            if (v.marketingTags.isNotEmptyObject()) {
                for (tag in v.marketingTags) {
                    if (TextUtils.equals(tag.subtype, "new")) {
                        if (CountryConfig.isThailand()) {
                            val lp = tvNew.layoutParams as ConstraintLayout.LayoutParams
                            // Example: a 10px base margin yields 10 + 6.pxToDp() on every bind,
                            // and the offset never stacks.
                            val baseTop = newTagBaseTopMargin ?: lp.topMargin.also { newTagBaseTopMargin = it }
                            lp.setMargins(lp.leftMargin, baseTop + 6.pxToDp(), lp.rightMargin, lp.bottomMargin)
                            tvNew.layoutParams = lp
                        }
                        tvNew.visibility = View.VISIBLE
                        tvNew.text = tag.tag_text
                    }
                }
            }
        }
    }

    fun setParentCatName(parentCatName: String?) {
        this.parentCatName = parentCatName
    }

    fun setParentCatTag(parentCatTag: String?) {
        this.parentCatTag = parentCatTag
    }

    fun setParentCatId(parentCatId: Long) {
        this.parentCatId = parentCatId
    }
}
