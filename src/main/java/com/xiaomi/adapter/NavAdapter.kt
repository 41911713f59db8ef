/*
 * Binds navigation items into list rows, each showing an icon and a title, and attaches
 * exposure-tracking data to each row the first time its position is bound. All work happens in
 * onBindViewHolder. The compact, elementTitle, subheaderIndex and link properties are read at bind
 * time, so set them before the adapter binds. exposedPositions is shared across binds and decides
 * whether a row gets new tracking data. The icon size and title visibility depend on compact and
 * on the row's position.
 */
package com.xiaomi.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import storefront.ResourceIds
import colorres.DrawableRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xiaomi.elementcell.bean.NavigationInfo
import com.xiaomi.elementcell.bean.TrackEventBean
import com.xiaomi.exposure.view.ExposureConstraintLayout
import app.ui.ViewStyles
import imageloading.ImageLoader
import imageloading.ImageOptions

class NavAdapter(layoutResId: Int) : BaseQuickAdapter<NavigationInfo, BaseViewHolder>(layoutResId) {
    /**
     * Positions that already received a TrackEventBean; while a position stays in this list,
     * rebinding it attaches no new exposure data.
     */
    val exposedPositions = mutableListOf<Int>()

    /**
     * When true, only position 0 keeps the 31 dp icon with a visible title; every other row gets a
     * 78x51 dp icon and no title.
     */
    var compact = false
    var elementTitle: String = ""
    var subheaderIndex = 0
    var link: String = ""

    /**
     * Left empty because the payload overload of onBindViewHolder does the binding and does not
     * call super.
     */
    override fun convert(helper: BaseViewHolder, item: NavigationInfo) {
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = mData[position]
        if (item != null) {
            // 曝光上报优化
            if (holder.itemView is ExposureConstraintLayout) {
                if (!exposedPositions.contains(position)) {
                    val trackEvent = TrackEventBean()
                    trackEvent.gaEventName = "expose"
                    trackEvent.eventName = "expose"
                    trackEvent.b = "107"
                    // Example: subheaderIndex 2 gives c "subheader|2" and c1 "2".
                    trackEvent.c = "subheader|$subheaderIndex"
                    trackEvent.c1 = subheaderIndex.toString()
                    // d is 1-based: position 0 is reported as 1.
                    trackEvent.d = position + 1
                    trackEvent.e = "16756"
                    trackEvent.elementTitle = elementTitle
                    trackEvent.link = link
                    (holder.itemView as ExposureConstraintLayout).setExposureBindData(trackEvent)
                    exposedPositions.add(position)
                }
            }
            val iconView = holder.getView<ImageView>(ResourceIds.navIcon)
            val titleView = holder.getView<TextView>(ResourceIds.navTitle)
            // The item's icon name is inserted into a fixed SVG path; the same placeholder
            // drawable is shown while loading and on failure.
            ImageLoader.getInstance().load("https://static.example/i18n/icon/single/${item.icon}.svg", iconView, ImageOptions().placeholder(DrawableRes.imagePlaceholder).error(DrawableRes.imagePlaceholder))
            titleView.text = item.title
            // Each branch sets both icon dimensions and the title visibility, because holders are
            // recycled; a holder last bound as a compact non-first row would otherwise keep its
            // 78x51 icon and hidden title.
            if (!compact) {
                val params = iconView.layoutParams
                params.width = ViewStyles.dpToPx(31f)
                params.height = ViewStyles.dpToPx(31f)
                titleView.visibility = View.VISIBLE
            } else {
                // In compact mode the first row uses the same size and title as non-compact rows.
                if (position == 0) {
                    val params = iconView.layoutParams
                    params.width = ViewStyles.dpToPx(31f)
                    params.height = ViewStyles.dpToPx(31f)
                    titleView.visibility = View.VISIBLE
                } else {
                    val params = iconView.layoutParams
                    params.width = ViewStyles.dpToPx(78f)
                    params.height = ViewStyles.dpToPx(51f)
                    titleView.visibility = View.GONE
                }

            }
        }
    }
}
