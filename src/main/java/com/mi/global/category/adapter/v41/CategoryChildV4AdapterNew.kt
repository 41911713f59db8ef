/*
 * Binds one category section in a list. Each section has a title, an optional rounded banner, a
 * nested list and an optional two-column grid of add-on links. The nested list shows either
 * products in a single column or sub-categories in a three-column grid. Every tappable part
 * reports to one ItemClickTracker with a type code and a position: -1 for the title, 0 for the
 * banner, 2 for a sub-category, 3 for a product and 4 for an add-on. The add-on grid's span lookup
 * and SpanItemDecoration both key on the item count, so an odd last item fills the whole row
 * without side gaps.
 */
package com.mi.global.category.adapter.v41

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources4.LayoutIds
import app.resources4.ViewIds
import app.ui.AccessibilityHelper
import app.ui.ElementUrls
import colorres.DrawableRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.newmodel.category.CategoryItemV4
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.util.dpToPx
import com.mi.global.shopcomponents.util.isEmptyObject
import com.mi.global.shopcomponents.util.isNotEmptyObject
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import tracking.ItemClickTracker

class CategoryChildV4AdapterNew(layoutResId: Int, data: MutableList<CategoryItemV4>) :
    BaseQuickAdapter<CategoryItemV4, BaseViewHolder>(layoutResId, data) {

    /**
     * Set before binding; while it is null, every click does nothing.
     */
    private var clickListener: ItemClickTracker<CategoryItemV4>? = null

    fun setClickListener(clickListener: ItemClickTracker<CategoryItemV4>?) {
        this.clickListener = clickListener
    }

    override fun convert(helper: BaseViewHolder, item: CategoryItemV4) {
        if (item.isEmptyObject()) return

        val recyclerView: RecyclerView = helper.getView(ViewIds.contentList)
        val tvTitle: TextView = helper.getView(ViewIds.titleText)
        val title: View = helper.getView(ViewIds.titleLayout)
        val ivBanner: ImageView = helper.getView(ViewIds.bannerImage)
        val addonRecycler: RecyclerView = helper.getView(ViewIds.addonList)
        // Each entry holds the view, its click type, and the section's layout position as read at
        // bind time.
        val clickTrackList: MutableList<Triple<View, Int, Int>> = ArrayList()

        tvTitle.setText(item.title)
        title.contentDescription = item.title
        title.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        clickTrackList.add(Triple(title, -1, helper.layoutPosition))

        val ad = item.ad
        // A null ad or an empty image hides the banner, so a recycled row that showed one before
        // loses it.
        if (!TextUtils.isEmpty(ad?.image)) {
            ivBanner.visibility = View.VISIBLE
            ivBanner.contentDescription = item.title

            // Uses a 6dp corner radius with no margin, and the same drawable serves as both
            // placeholder and error image.
            val options: RequestOptions = RequestOptions()
                .transform(RoundedCornersTransformation(DensityUtil.dpToPx(6f), 0))
                .placeholder(DrawableRes.errorPlaceholder)
                .error(DrawableRes.errorPlaceholder)

            Glide.with(helper.itemView.context).load(ElementUrls.toUrl(item.ad?.image)).apply(options).into(ivBanner)
            clickTrackList.add(Triple(ivBanner, 0, helper.layoutPosition))
        } else {
            ivBanner.visibility = View.GONE
        }
        clickTrackList.forEach {
            it.first.setOnClickListener { itemView ->
                clickListener?.onItemClick(item, it.second, it.third)
            }
        }

        // Shown by default and hidden below when neither layout matches, since the holder may be
        // recycled.
        recyclerView.visibility = View.VISIBLE
        if (TextUtils.equals(item.layout, "product") && item.products.isNotEmptyObject()) {
            recyclerView.layoutManager = LinearLayoutManager(helper.itemView.context)
            val adapter = CategoryProductAdapterNew(LayoutIds.productItem, item.products)
            recyclerView.adapter = adapter
            // Reports the product's index within the nested list, not the section's position.
            adapter.setOnItemClickListener { _, _, position ->
                clickListener?.onItemClick(item, 3, position)
            }
        } else if (TextUtils.equals(item.layout, "sub-category") && item.children.isNotEmptyObject()) {
            recyclerView.layoutManager = GridLayoutManager(helper.itemView.context, 3)
            val adapter = CategoryCommonAdapterNew(LayoutIds.subCategoryItem, item.children)
            // The parent name, tag and id are stamped onto each child when the child adapter binds
            // it.
            adapter.setParentCatName(item.title)
            adapter.setParentCatTag(item.categoryTag)
            adapter.setParentCatId(item.catId)
            recyclerView.adapter = adapter
            // Passes the tapped child itself, with the section position read at click time.
            adapter.setOnItemClickListener { _, _, position ->
                clickListener?.onItemClick(item.children[position], 2, helper.layoutPosition)
            }
        } else {
            recyclerView.visibility = View.GONE
        }

        if (item.addonUrl.isNotEmptyObject()) {
            val size = item.addonUrl.size
            addonRecycler.visibility = View.VISIBLE
            addonRecycler.layoutManager = GridLayoutManager(addonRecycler.context, 2)
            val childAdapter = CategoryFooterAdapterNew(LayoutIds.footerItem, item.addonUrl)
            // The last item takes the whole row when the count is odd
            childAdapter.setSpanSizeLookup { gridLayoutManager, position ->
                if (position == size - 1 && size % 2 == 1) {
                    // Example: with 5 add-ons, index 4 spans 2 columns and indexes 0 to 3 span 1
                    // each; with 4 add-ons, every item spans 1.
                    2
                } else {
                    1
                }
            }
            childAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
                clickListener?.onItemClick(item, 4, position)
            }
            addonRecycler.adapter = childAdapter
            // Clears decorations from a previous bind of this recycled row, so offsets are not
            // added on top of the old ones.
            for (i in 0 until addonRecycler.itemDecorationCount) {
                addonRecycler.removeItemDecorationAt(i)
            }
            // Receives the add-on count, not a column count, so the decoration can spot the lone
            // last item.
            addonRecycler.addItemDecoration(SpanItemDecoration(size))
        } else {
            addonRecycler.visibility = View.GONE
        }
    }

    // Two-column spacing; rows after the first get a top gap, a lone last item gets no side gaps
    private class SpanItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // Positions 0 and 1 form the first row and get no top gap. index is the column in
            // left-to-right order. With spacingSmall = 6, column 0 gets left 0 and right 6 - 1*6/2
            // = 3, and column 1 gets left 6*1/2 = 3 and right 6 - 2*6/2 = 0. The two halves make
            // the full gap between columns, and RTL swaps left and right.
            val index = itemPosition % 2
            if (itemPosition >= 2) {
                outRect.top = spacingLarge
            }
            // The full-width last item keeps its top gap but gets no side offsets.
            if (itemPosition == spanCount - 1 && spanCount % 2 == 1) return
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                outRect.right = spacingSmall * index / 2
                outRect.left = spacingSmall - (index + 1) * spacingSmall / 2
            } else {
                outRect.left = spacingSmall * index / 2
                outRect.right = spacingSmall - (index + 1) * spacingSmall / 2
            }
        }
    }

    companion object {
        /**
         * Converted to pixels once, when the companion object is first used.
         */
        private val spacingSmall = 6f.dpToPx()
        private val spacingLarge = 8f.dpToPx()
    }
}
