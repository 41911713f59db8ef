/*
 * Binds one second-level category card. It attaches exposure-tracking data, builds a three-column
 * grid of the item's children through a fresh CategoryChildAdapter, shows an optional ad cover,
 * and routes clicks to the CategoryListener. Each click reports a type code with the card's layout
 * position: 0 for the cover, 1 for the "more" view and 2 for a child cell. While no listener is
 * set, clicks do nothing.
 */
package com.mi.global.category.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import c4.h_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.newmodel.category.CategoryItemV4
import com.xiaomi.elementcell.bean.TrackEventBean
import com.xiaomi.exposure.view.ExposureConstraintLayout
import gp.DensityUtils
import gp.UrlUtils
import ma.CategoryListener
import t3.k_2

class CategoryChildV4Adapter(
    layoutResId: Int,
    data: MutableList<CategoryItemV4>,
) :
    BaseQuickAdapter<CategoryItemV4, BaseViewHolder>(layoutResId, data) {
    private var listener: CategoryListener? = null

    override fun convert(helper: BaseViewHolder, item: CategoryItemV4) {
        // Tracking data is attached only when the row's root is the exposure-aware layout; other
        // row layouts skip tracking entirely.
        if (helper.itemView is ExposureConstraintLayout) {
            (helper.itemView as ExposureConstraintLayout)
                .setExposureBindData(TrackEventBean().apply {
                    b = "107"
                    c = "subheader|0"
                    c1 = "0"
                    // Position is reported 1-based, so the first card sends d = 1.
                    d = helper.layoutPosition + 1
                    e = "16756"
                    gaEventName = "expose"
                    elementTitle = item.title
                    pageType = "category"
                    pageClass = "CategoryFragmentV4"
                    // ext carries the ad link only when an ad image exists, and is otherwise
                    // empty. This is the same condition that decides whether the cover is shown
                    // below.
                    ext = if (!TextUtils.isEmpty(item.ad?.image)) {
                        item.ad?.url
                    } else {
                        ""
                    }
                    catId = item.catId
                })

        }
        val recyclerView = helper.getView<RecyclerView>(R.id.sb_category_sec_recycler_view)
        recyclerView.layoutManager = GridLayoutManager(helper.itemView.context, 3)
        // A new child adapter and layout manager are created on every bind, so a recycled card
        // never keeps the previous item's children.
        val mAdapter = CategoryChildAdapter(R.layout.category_child_recycler_view_item, arrayListOf())

        // This is set before the adapter is attached, so every child cell gets this card's title
        // as its parent name.
        mAdapter.setParentCatName(item.title);

        // When children is null, the grid stays empty and no child click can occur.
        if (item.children != null) mAdapter.replaceData(
            item.children
        )


        recyclerView.adapter = mAdapter

        // position is the child's index in the grid and is used to look the child up in
        // item.children.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            listener?.onItemClick(item.children[position], 2, helper.layoutPosition)
        }
        // 二级分类标题
        val catTitle = helper.getView<TextView>(R.id.sb_category_one_title)
        val cover = helper.getView<ImageView>(R.id.sb_all_image)
        // Visibility is set in both branches because the view is recycled and may still show the
        // previous card's cover.
        if (!TextUtils.isEmpty(item.ad?.image)) {
            cover.visibility = View.VISIBLE
            Glide.with(cover.context)
                .load(UrlUtils.toFullUrl(item.ad?.image))
                .apply(
                    h_2().m0(
                        k_2(),
                        RoundedCorners(DensityUtils.dpToPx(6f))
                    )
                ).into(cover)
        } else {
            cover.visibility = View.GONE
        }
        // The listener is attached even when the cover is GONE; a hidden view receives no taps.
        cover.setOnClickListener {
            this.listener?.onItemClick(item, 0, helper.layoutPosition)
        }
        catTitle.text = item.title
        helper.getView<View>(R.id.sb_child_more).setOnClickListener {
            this.listener?.onItemClick(item, 1, helper.layoutPosition)
        }
    }

    fun setListener(listener: CategoryListener?) {
        this.listener = listener
    }
}
