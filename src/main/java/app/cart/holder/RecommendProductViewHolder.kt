/*
 * Binds one recommended-product card. When the entry has no item the card is hidden; otherwise the
 * card shows name, prices, tags, image, energy labels and an optional reference price, and gets
 * one exposure event. Tapping the card records a selection and opens the item's URL. Tapping the
 * primary image asks the tracker for goods detail and records an add. Start and end margins come
 * from the entry position, so cards alternate sides in a two-column grid.
 */
package app.cart.holder

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.util.isNotEmpty
import com.xiaomi.exposure.view.ExposureCardView
import shop.binding.ExposureCardBinding2
import app.ui.AccessibilityHelper
import app.ui.MoneyFormatter
import app.util3.LocaleFormats
import app.util3.LocaleUtils
import logging.Logger
import app.cart.dialog.CartEntry
import app.cart.dialog.CartTrackingEvents
import app.cart.dialog.RecommendSection
import app.cart.dialog.TipInfo
import app.cart2.CartNavigator
import stringres.StringRes
import viewutil.ViewHelper

class RecommendProductViewHolder(itemView: View, lifecycleOwner: LifecycleOwner) :
    BaseCartViewHolder(itemView, ExposureCardBinding2.bind(itemView)) {
    private val mLifecycleOwner = lifecycleOwner
    /**
     * Tracking runs before the URL check, so a tap is recorded even when nothing opens. A missing
     * or empty URL only produces a debug log.
     */
    private fun onProductClick(
        info: CartEntry.RecommendProductEntry,
        holder: ExposureCardBinding2,
        v: View
    ) {
        info.tracker?.trackRecommendSelect(info)
        if (isNotEmpty(info.recommendItem?.goToUrl)) {
            CartNavigator.openWebUrl(holder.root.context, info.recommendItem?.goToUrl)
        } else {
            Logger.d(
                "CartV3RecommendProductViewHolder",
                "goToUrl is null, id: ${info.recommendItem?.productId}"
            )
        }
    }

    private fun onAddToCartClick(
        info: CartEntry.RecommendProductEntry,
        holder: ExposureCardBinding2,
        v: View
    ) {
        // itemId is turned into a string with Kotlin's nullable toString, so a missing id is sent
        // as "null".
        info.tracker?.requestGoodsDetail(
            info.recommendItem?.itemId.toString(),
            holder.primaryImage.context
        )
        info.tracker?.trackRecommendAdd(info)
    }

    /**
     * Every view this method shows or hides is set in both branches, because a recycled card keeps
     * its previous state otherwise.
     */
    fun bindProduct(
        holder: ExposureCardBinding2?, info: CartEntry.RecommendProductEntry
    ) {
        logRendered(holder, info)
        val item = info.recommendItem
        // A null item hides the card; the other branch sets the root back to VISIBLE.
        if (item == null) {
            holder?.root?.visibility = View.GONE
        } else {
            holder?.root?.visibility = View.VISIBLE
            // The tip needs a non-null eventCategory; the !! throws NullPointerException if it is
            // null. The cast below also throws when the binding is missing or its root is not an
            // ExposureCardView.
            val trackingEvents = CartTrackingEvents(
                RecommendSection.RECOMMEND,
                eventAction = "view_item_list",
                eventCategory = info.eventCategory,
                firstCategory = info.categoryTag,
                secondCategory = info.categoryTag2,
                itemName = item.name,
                itemId = info.itemId,
                otherArgs = "recommend",
                recommendIndex = item.name,
                productId = item.productId,
                extra = TipInfo(info.eventCategory!!, "recommend", tipType = 0, tipAction = "16756")
            )
            (holder?.root as ExposureCardView).setExposureBindData(listOf(trackingEvents))
            // Tags are added only when the list has entries.
            if (item.marketingTags.isNotEmpty()) {
                holder.marketingTag.addTagViews(item.marketingTags)
            }
            val context = holder.root.context
            // The image is loaded into secondaryImage only when a context is available.
            if (context != null) {
                Glide.with(context).load(item.location).into(holder.secondaryImage)
            }
            holder.root.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
            // The listener is set anew on each bind, so it always captures the current entry.
            holder.root.setOnClickListener {
                onProductClick(info, holder, it)
            }
            // priceText shows the item name and footerText shows the formatted sale price.
            holder.priceText.text = item.name
            holder.footerText.text = LocaleUtils.formatPriceString(item.salePrice)
            // TextUtils.equals treats two nulls as equal. When sale "99" differs from origin
            // "129", the origin price appears struck through; when they are equal, the
            // original-price view is hidden.
            if (!TextUtils.equals(item.salePrice, item.originPrice)) {
                holder.titleText.visibility = View.VISIBLE
                holder.titleText.text = MoneyFormatter.formatMoney(
                    holder.titleText.context, item.originPrice, holder.titleText.textSize.toInt()
                )
                holder.titleText.contentDescription =
                    AccessibilityHelper.getDescriptionText(holder.titleText, StringRes.originalPriceLabel)
                // The OR keeps the paint's other flags and adds strike-through.
                holder.titleText.paint.flags = holder.titleText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                holder.titleText.contentDescription =
                    AccessibilityHelper.getDescriptionText(holder.titleText, StringRes.originalPriceLabel)
            } else {
                holder.titleText.visibility = View.GONE
            }
            // Energy labels are sized to match the sale-price text.
            holder.energyLabel.bindEnergyList(item.energy, item.energyBundleList, holder.footerText.textSize)
            // The reference price shows only when it is non-empty and LocaleFormats.isGroupF() is
            // true. Otherwise the view is hidden, so it never keeps text from a recycled item.
            if (item.referencePrice.isNotEmpty() && LocaleFormats.isGroupF()) {
                holder.subtitleText.visibility = View.VISIBLE
                holder.subtitleText.text =
                    holder.root.context.getString(ShopResourceIds.referencePriceText, item.referencePriceTxt)
                holder.subtitleText.contentDescription = holder.subtitleText.text
            } else {
                holder.subtitleText.visibility = View.GONE
            }
            // Enlarges the tappable area of the small image button by 20 units through ViewHelper.
            ViewHelper.expandTouchArea(holder.primaryImage, 20)
            holder.primaryImage.accessibilityDelegate =
                AccessibilityHelper.createButtonDelegate()
            holder.primaryImage.setOnClickListener {
                onAddToCartClick(info, holder, it)
            }
            val lp = holder.root.layoutParams
            val rvLp = lp as? RecyclerView.LayoutParams
            val margin = DensityUtil.intDpToPx(4)
            // Margins are changed only when the parent is a RecyclerView. position must be
            // non-null because of the !!. Position 3 gives marginStart = 4dp in pixels and
            // marginEnd = 0. Assigning layoutParams back applies the change.
            if (rvLp != null) {
                // Items sit in two columns: even positions get the end margin, odd ones the start margin
                if (info.position!! % 2 == 0) {
                    rvLp.marginEnd = margin
                    rvLp.marginStart = 0
                } else {
                    rvLp.marginStart = margin
                    rvLp.marginEnd = 0
                }
                holder.root.layoutParams = rvLp
            }
        }
    }
}
