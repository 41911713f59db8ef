/*
 * Binds the "buy together" product rows of a cart group: image, name, sale price, struck-through
 * market price, energy labels and selection icons. Tapping a row opens the item's jumpUrl through
 * CartNavigator. The check icons call listener.server.requestShowMyDeals with the bargain group
 * found at the same index in listener.allBargainGroupList. setNewData recomputes hasEnergyItem
 * over the whole list, and every row then passes that shared flag to its energy layout. Each row
 * also attaches exposure tracking data to its root view, which must be an ExposureConstraintLayout
 * or the cast throws.
 */
package com.mi.global.shopcomponents.cartv3.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.cart.dialog.CartGroupItem
import app.cart.dialog.CartTrackingEvents
import app.cart.dialog.ProductType
import app.cart.dialog.RecommendSection
import app.cart.dialog.TipInfo
import app.cart.goodsIdToString
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.cartv3.bean.CartGroupUnitsInfo
import com.mi.global.shopcomponents.util.isNotEmpty
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout
import com.xiaomi.elementcell.font.CamphorTextView
import com.xiaomi.exposure.view.ExposureConstraintLayout
import app.ui.AccessibilityHelper
import app.ui.MoneyFormatter
import app.cart2.CartNavigator
import app.util3.LocaleUtils
import app.resources.StringRes
import viewutil.ViewHelper

internal class PromotionBuyTogetherAdapter(private val listener: CartGroupItem.BuyTogetherList?) :
    BaseQuickAdapter<CartGroupUnitsInfo, BaseViewHolder>(LayoutIds.promotion_buy_together_item) {

    /**
     * True when some item in the last list given to setNewData has at least one energy entry; only
     * setNewData updates it.
     */
    private var hasEnergyItem: Boolean = false

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val imgUrl = holder.getView<ImageView>(ShopComponentIds.buy_together_image)
        val name = holder.getView<CamphorTextView>(ShopComponentIds.buy_together_name)
        val salePrice = holder.getView<CamphorTextView>(ShopComponentIds.buy_together_sale_price)
        val marketPrice = holder.getView<CamphorTextView>(ShopComponentIds.buy_together_market_price)
        val checkSelView = holder.getView<ImageView>(ShopComponentIds.buy_together_check_sel)
        val checkUnSelView = holder.getView<ImageView>(ShopComponentIds.buy_together_check_unsel)
        val energyLabelAndDurabilityLayout = holder.getView<EnergyLabelAndDurabilityLayout>(ShopComponentIds.buy_together_energy_layout)

        // Plain indexing: position must be in range, or this throws.
        val info = this.mData[position]
        Glide.with(mContext)
            .load(info.itemInfo?.imgUrl)
            .into(imgUrl)
        name.text = info.itemInfo?.getName() ?: ""
        salePrice.text = LocaleUtils.formatPriceString(info.priceInfo.salePrice)
        marketPrice.text = MoneyFormatter.formatMoney(marketPrice.context, LocaleUtils.formatPriceString(info.priceInfo.marketPrice), marketPrice.textSize.toInt())
        marketPrice.contentDescription = AccessibilityHelper.getDescriptionText(marketPrice, StringRes.original_price_description)
        // OR-ing in the strike-through flag keeps the paint's other flags intact.
        marketPrice.paint.apply {
            flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        energyLabelAndDurabilityLayout.bindEnergyList(info.itemInfo?.energy, info.itemInfo?.energyBundleList, salePrice.textSize)
        // Visibility comes from the list-wide flag, not this item's own data, so every row gets
        // the same setting.
        energyLabelAndDurabilityLayout.setEnergyVisibility(hasEnergyItem,salePrice.textSize)

        holder.itemView.setOnClickListener {
            CartNavigator.openWebUrl(holder.itemView.context, info.itemInfo?.jumpUrl)
        }
        holder.itemView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        checkSelView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        checkUnSelView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        // Enlarges the touch targets of the small check icons.
        ViewHelper.expandTouchArea(checkSelView)
        ViewHelper.expandTouchArea(checkUnSelView)
        // The group at this row's position drives the icons. With no listener or no group at that
        // index, the check views are left as they are.
        listener?.let { l ->
            l.allBargainGroupList.getOrNull(position)?.let { groupData ->
                val isSelect = info.controlInfo?.selStatus == 1
                // Single-bargain group: only checkSelView is shown. When selected, it is dimmed to
                // 0.5 alpha, disabled and has no listener, so the sole option cannot be requested
                // again. When unselected, it is fully opaque, and a tap requests the deal.
                if (groupData.allBargainList.size == 1) {
                    checkSelView.isVisible = true
                    checkSelView.alpha = if (isSelect) 0.5f else 1f
                    checkSelView.setOnClickListener(
                        if (isSelect) null else View.OnClickListener {
                            l.server?.requestShowMyDeals(groupData.allBargainList, info, groupData.parentUnitId)
                        }
                    )
                    checkSelView.isEnabled = !isSelect
                    checkUnSelView.isGone = true
                } else {
                    checkSelView.isGone = isSelect
                    checkSelView.alpha = 1.0f
                    checkSelView.isEnabled = true
                    checkSelView.setOnClickListener(
                        if (isSelect) null else View.OnClickListener {
                            l.server?.requestShowMyDeals(groupData.allBargainList, info, groupData.parentUnitId)
                        }
                    )
                    checkUnSelView.isGone = !isSelect
                    checkUnSelView.setOnClickListener(
                        if (isSelect) View.OnClickListener {
                            l.server?.requestShowMyDeals(groupData.allBargainList, info, groupData.parentUnitId)
                        } else null
                    )
                }
            }
        }
        (holder.itemView as ExposureConstraintLayout).setExposureBindData(
            CartTrackingEvents(
                recommendSection = RecommendSection.PRODUCT_GROUP,
                placement = info.itemInfo?.name ?: "",
                listName = "cart",
                categoryName = info.itemInfo?.categories?.getOrNull(1)?.categoryTag,
                subcategoryName = info.itemInfo?.categories?.getOrNull(2)?.categoryTag,
                recommendationSku = info.itemInfo?.name,
                placementName = info.itemInfo?.itemId?.toString(),
                itemType = "product",
                itemName = info.itemInfo?.name,
                recommendedProductInfo = info.itemInfo?.goodsIdToString(),
                trackingAdInfo = TipInfo("cart", "product", position.toString(), 0, "16756"),
                productType = ProductType.BUY_TOGETHER_PRODUCT
            )
        )
    }

    /**
     * Does nothing; binding is done in onBindViewHolder.
     */
    override fun convert(holder: BaseViewHolder?, info: CartGroupUnitsInfo?) {

    }

    /**
     * For example, with three items where only the second has one energy entry, find returns that
     * item and the flag becomes true. With null data or no energy entries, find returns null and
     * the flag becomes false.
     */
    override fun setNewData(data: MutableList<CartGroupUnitsInfo>?) {
        super.setNewData(data)
        hasEnergyItem = isNotEmpty(data?.find { (it.itemInfo?.energy?.size?:0) >0})
    }
}
