/*
 * Shows a horizontal list of "buy together" recommended products in the cart, each with image,
 * title, sale price, struck-through market price and an energy label row. Binding happens in
 * onBindViewHolder rather than convert, reading each row straight from mData by position. Two
 * adapter-wide flags shape every row: hasEnergy, recomputed whenever setNewData replaces the list,
 * and disabled, set through setDisabled. Tapping a row opens its jump URL, while the plus button
 * hands the goods id to addCartAction supplied by the owner; each row also attaches
 * exposure-tracking data to its root layout.
 */
package com.mi.global.shopcomponents.cartv3.adapter

import android.graphics.Paint
import android.widget.ImageView
import app.cart.goodsIdToString
import app.cart.dialog.CartTrackingEvents
import app.cart.dialog.ProductType
import app.cart.dialog.RecommendSection
import app.cart.dialog.TipInfo
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.cartv3.bean.CartGroupUnitsInfo
import com.mi.global.shopcomponents.util.isNotNull
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout
import com.xiaomi.elementcell.font.CamphorTextView
import com.xiaomi.exposure.view.ExposureConstraintLayout
import app.ui.AccessibilityHelper
import app.ui.MoneyFormatter
import app.cart2.CartNavigator
import app.util3.LocaleUtils
import app.resources.StringRes
import viewutil.ViewHelper

/**
 * - 处理加购逻辑
 */
class CartV3BuyTogetherAdapter(private val addCartAction: (gid: String) -> Unit) :
    BaseQuickAdapter<CartGroupUnitsInfo, BaseViewHolder>(LayoutIds.QCOM_ITEM_RECOMMEND_GOODS_V3) {

    /**
     * When true, the plus button on every row is dimmed and stops reacting; read only at bind
     * time.
     */
    private var disabled: Boolean = false

    /**
     * True when at least one item in the current list has a non-empty energy list, so all rows
     * reserve the same energy area and stay aligned.
     */
    private var hasEnergy: Boolean = false

    override fun setNewData(data: MutableList<CartGroupUnitsInfo>?) {
        // Example: with three items where only the second has two energy entries, firstOrNull
        // finds it and hasEnergy becomes true for all three rows; an empty or null list gives
        // false.
        super.setNewData(data)
        // 判断是否有能效标签，只要有一个有，就都显示边距
        hasEnergy = isNotNull(data?.firstOrNull { (it.itemInfo?.energy?.size ?: 0) > 0 })
    }

    /**
     * Left empty because all binding is done in onBindViewHolder below.
     */
    override fun convert(helper: BaseViewHolder?, item: CartGroupUnitsInfo?) {}

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val recommendGoodsImage = holder.getView<ImageView>(ShopComponentIds.SLI_RECOMMEND_GOODS_IV)
        val recommendPriceCurrent = holder.getView<CamphorTextView>(ShopComponentIds.TVI_BUY_TOGETHER_CURRENT_PRICE)
        val recommendPriceOld = holder.getView<CamphorTextView>(ShopComponentIds.TVI_BUY_TOGETHER_OLD_PRICE)
        val recommendGoodsTitle = holder.getView<CamphorTextView>(ShopComponentIds.TVI_RECOMMEND_GOODS_TITLE)
        val plus = holder.getView<ImageView>(ShopComponentIds.PLA_PLUS)
        val energyLabelAndWarranty = holder.getView<EnergyLabelAndDurabilityLayout>(ShopComponentIds.ELW_ENERGY_AND_DURABLE)

        // Indexes mData directly, so position must be within the current data list.
        val itemData = mData[position]
        Glide.with(mContext).load(itemData.itemInfo.imgUrl).into(recommendGoodsImage)
        recommendGoodsTitle.text = itemData.itemInfo.name
        recommendPriceCurrent.text = LocaleUtils.formatPriceString(itemData.priceInfo?.salePrice.toString())
        recommendPriceOld.text = MoneyFormatter.formatMoney(recommendPriceOld.context, LocaleUtils.formatPriceString(itemData.priceInfo?.marketPrice.toString()), recommendPriceOld.textSize.toInt())
        recommendPriceOld.contentDescription = AccessibilityHelper.getDescriptionText(
            recommendPriceOld,
            StringRes.originalPrice
        )
        // setFlags replaces every paint flag with strike-through alone, which clears
        // anti-aliasing; the next line turns it back on.
        recommendPriceOld.paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        recommendPriceOld.paint.setAntiAlias(true)
        energyLabelAndWarranty.bindEnergyList(itemData.itemInfo?.energy, itemData.itemInfo?.energyBundleList, recommendPriceCurrent.textSize)
        // Uses the adapter-wide hasEnergy, not this item's own list, so rows without labels still
        // keep the spacing.
        energyLabelAndWarranty.setEnergyVisibility(hasEnergy, recommendPriceCurrent.textSize)

        // 设置点击事件
        holder.itemView.setOnClickListener { CartNavigator.openWebUrl(mContext, itemData.itemInfo?.jumpUrl) }
        ViewHelper.expandTouchArea(plus)
        // 设置无障碍按钮样式
        holder.itemView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        plus.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        // Both branches set alpha, listener and enabled state because holders are recycled and may
        // carry the other state from an earlier row.
        if (disabled) {
            plus.alpha = 0.5f
            plus.setOnClickListener(null)
            plus.isEnabled = false
        } else {
            plus.alpha = 1f
            // The id passed to the cart action comes from extBargain, while the tracking data
            // below uses itemInfo's goods id.
            plus.setOnClickListener { addCartAction.invoke(itemData.extBargain.goodsId) }
            plus.isEnabled = true
        }
        // 埋点
        (holder.itemView as ExposureConstraintLayout).setExposureBindData(CartTrackingEvents(
            recommendSection = RecommendSection.BUY_TOGETHER,
            pageName = "cart",
            elementName = itemData.itemInfo.name!!,
            productId = itemData.itemInfo.itemId.toString(),
            elementType = "product",
            productName = itemData.itemInfo.name,
            recallName = itemData.itemInfo.name,
            goodsId = itemData.itemInfo.goodsIdToString(),
            promoInfo = TipInfo("cart", "product", position.toString(), 0, "16756"),
            productType = ProductType.BUY_TOGETHER_MAX,
            productTag1 = itemData.itemInfo.categories.getOrNull(1)?.categoryTag,
            productTag2 = itemData.itemInfo.categories.getOrNull(2)?.categoryTag
        ))
    }

    /**
     * 设置商品不可添加
     * @param disabled 禁用
     */
    fun setDisabled(disabled: Boolean) {
        // Only stores the flag; rows already bound keep their look until they are bound again.
        this.disabled = disabled
    }

}
