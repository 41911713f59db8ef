/*
 * Builds the cells of a navigation list, with two kinds of entry. An entry with a non-empty
 * `cateImg` shows a 51dp square image, loaded through the image loader, above a title. Any other
 * entry shows an icon that `loadIcon` fetches with Glide; the icon is cached as-is in
 * `normalIcons` and as a tinted copy in `selectedIcons`, both keyed by `info.icon`.
 * `setSelectedPosition` refreshes the old and new rows with a non-empty payload, so a selection
 * change only recolours the row and swaps in a cached drawable, with no new request.
 */
package com.mi.global.product.ui.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.product.ProductColor
import com.mi.global.product.ProductDimens
import com.mi.global.product.ViewIds
import com.xiaomi.base.imageloader.DisplayOption
import com.xiaomi.base.imageloader.ImageLoaderHolder
import com.xiaomi.elementcell.bean.NavigationInfo
import com.xiaomi.elementcell.utils.ElementViewUtils
import com.xiaomi.elementcell.utils.UrlUtils

import java.util.LinkedHashMap

class NavSubAdapter constructor(layoutResId: Int) :
    BaseQuickAdapter<NavigationInfo?, BaseViewHolder>(layoutResId) {
    /**
     * Tinted copies of the loaded icons, keyed by `info.icon`; they are written only inside
     * `loadIcon`'s posted block and read when a selected row is bound.
     */
    val selectedIcons: MutableMap<String, Drawable>
    /**
     * Untinted icons exactly as Glide delivered them, keyed by `info.icon` and filled together
     * with `selectedIcons`.
     */
    val normalIcons: MutableMap<String, Drawable>
    /**
     * Position drawn as selected; it starts at 0, so the first row shows as selected before any
     * call to `setSelectedPosition`.
     */
    var selectedPosition: Int = 0
        private set
    /**
     * Only affects entries without `cateImg`; category image entries always show their title.
     */
    private var hideTitle = false

    init {
        selectedIcons = LinkedHashMap<String, Drawable>()
        normalIcons = LinkedHashMap<String, Drawable>()
    }

    /**
     * Left empty because the payload form of `onBindViewHolder` below is overridden and never
     * calls it, so all binding happens there.
     */
    override fun convert(helper: BaseViewHolder, item: NavigationInfo?) {}
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any?>) {
        // A null item returns at once, leaving whatever the recycled holder showed before.
        val info = mData[position] ?: return
        val ivIcon = holder.getView<ImageView>(ViewIds.navIcon)
        val tvTitle = holder.getView<TextView>(ViewIds.navTitle)

        // Category image entry: fixed 51x51dp, title always visible, image loaded with the default
        // image as placeholder and error. The early return skips the payload check, so these rows
        // load their image again even on a selection-only update.
        if (!TextUtils.isEmpty(info.cateImg)) {
            val layoutParams = ivIcon.layoutParams
            layoutParams.width = ElementViewUtils.dpToPx(51)
            layoutParams.height = ElementViewUtils.dpToPx(51)
            tvTitle.setVisibility(View.VISIBLE)
            tvTitle.text = info.title
            if (selectedPosition == position) {
                tvTitle.setTextColor(Color.parseColor("#FF6900"))
            } else {
                tvTitle.setTextColor(Color.parseColor("#191919"))
            }
            ImageLoaderHolder.getLoader().loadImage(
                UrlUtils.toAbsoluteUrl(info.cateImg),
                ivIcon,
                DisplayOption().apply {
                    setPlaceholderRes(ProductDimens.defaultImage)
                    setErrorRes(ProductDimens.defaultImage)
                }
            )
            return
        }

        // Icon entry: hiding the title widens the icon to 78x51dp.
        if (hideTitle) {
            val layoutParams = ivIcon.layoutParams
            layoutParams.width = ElementViewUtils.dpToPx(78)
            layoutParams.height = ElementViewUtils.dpToPx(51)
            tvTitle.setVisibility(View.GONE)
        } else {
            tvTitle.setVisibility(View.VISIBLE)
            tvTitle.setText(info.title)
        }

        // Shows the cached drawable for the current state right away; on a first bind the cache
        // has no entry and the ImageView keeps its current drawable until `loadIcon` delivers.
        if (selectedPosition == position) {
            tvTitle.setTextColor(Color.parseColor("#FF6900"))
            selectedIcons[info.icon]?.let { ivIcon.setImageDrawable(it) }
        } else {
            tvTitle.setTextColor(Color.parseColor("#191919"))
            normalIcons[info.icon]?.let { ivIcon.setImageDrawable(it) }
        }

        // A partial update only switches the selection state, the icon is not loaded again
        if (payloads.size != 0) {
            return
        }
        // Each full bind starts a new Glide request, which overwrites both cache entries for this
        // icon.
        loadIcon(info, holder, position, ivIcon)
    }

    fun setHideTitle(hideTitle: Boolean) {
        this.hideTitle = hideTitle
    }

    /**
     * Setting the current index again does nothing. Otherwise both rows are notified with a ""
     * payload, so their bind sees a non-empty payload list and skips `loadIcon`. For example,
     * going from 0 to 3 refreshes rows 0 and 3 only.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        if (selectedPosition == this.selectedPosition) {
            return
        }
        val lastSelected = this.selectedPosition
        this.selectedPosition = selectedPosition
        notifyItemChanged(lastSelected, "")
        notifyItemChanged(this.selectedPosition, "")
    }

    private fun loadIcon(
        info: NavigationInfo,
        holder: BaseViewHolder,
        position: Int,
        view: ImageView
    ) {
        // `submit()` runs the request without a view target, so the listener's `onResourceReady`
        // is what puts the icon on screen and fills the caches.
        Glide.with(mContext)
            .`as`(BitmapDrawable::class.java)
            .apply(RequestOptions().error(ProductDimens.defaultImage))
            .transition(DrawableTransitionOptions().crossFade())
            .listener(object : RequestListener<BitmapDrawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<BitmapDrawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide finish the failure as usual; the caches and the
                    // view stay as they were.
                    return false
                }

                override fun onResourceReady(
                    resource: BitmapDrawable?,
                    model: Any?,
                    target: Target<BitmapDrawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // `view.post` queues the cache writes and the view update onto the view's UI
                    // thread.
                    resource?.let { view.post {
                        this@NavSubAdapter.normalIcons[info.icon] = it
                        // A new `BitmapDrawable` over the same bitmap keeps the tint off the
                        // untinted copy; SRC_ATOP recolours only the pixels the bitmap already
                        // covers.
                        val selectedDrawable = BitmapDrawable(it.bitmap).apply {
                            colorFilter = PorterDuffColorFilter(
                                holder.itemView.resources.getColor(ProductColor.selectedIconTint),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }
                        this@NavSubAdapter.selectedIcons[info.icon] = selectedDrawable
                        // If the holder now shows another position, the caches are still filled
                        // but the view is left alone; that row picks up its icon from the cache on
                        // its next bind.
                        if (holder.adapterPosition != position) return@post

                        // Reads `selectedPosition` at delivery time, so a selection change made
                        // while the icon was loading is honoured.
                        if (this@NavSubAdapter.selectedPosition == position) {
                            val selectedIcon = this@NavSubAdapter.selectedIcons[info.icon]
                            if (selectedIcon != null) {
                                view.setImageDrawable(selectedIcon)
                            }
                        } else {
                            val normalIcon = this@NavSubAdapter.normalIcons[info.icon]
                            if (normalIcon != null) {
                                view.setImageDrawable(normalIcon)
                            }
                        }
                    } }
                    // False lets Glide complete the request normally after the listener has run.
                    return false
                }
            }).load("https://images.example/i18n/icon/single/${info.icon}.svg").submit()
    }
}
