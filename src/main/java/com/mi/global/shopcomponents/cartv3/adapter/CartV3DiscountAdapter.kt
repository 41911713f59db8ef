/*
 * Binds price legend rows, one per TitlePrice, showing its title and its price formatted by
 * LocaleUtils inside the discountAmountFormat string. Binding is done in onBindViewHolder, leaving
 * convert empty.
 */
package com.mi.global.shopcomponents.cartv3.adapter

import app.cart.CartDiscountFormatter.TitlePrice
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.xiaomi.elementcell.font.CamphorTextView
import app.util3.LocaleUtils

class CartV3DiscountAdapter :
    BaseQuickAdapter<TitlePrice, BaseViewHolder>(LayoutIds.QCOM_ITEM_PRICE_LEGEND_V3) {

    override fun convert(helper: BaseViewHolder?, item: TitlePrice?) {}

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val titleView = holder.getView<CamphorTextView>(ShopComponentIds.TVI_TITLE)
        val amountView = holder.getView<CamphorTextView>(ShopComponentIds.TVI_AMOUNT)
        val itemData = mData[position]
        titleView.text = itemData.title
        amountView.text = amountView.context.getString(ShopResourceIds.discountAmountFormat, LocaleUtils.formatPriceString(itemData.price.toString()))
        // Screen readers hear the discountLabel text followed by the bare formatted price, not the
        // display format string used for the visible amount.
        amountView.contentDescription = amountView.context.getString(ShopResourceIds.discountLabel) + " " + LocaleUtils.formatPriceString(itemData.price.toString())
    }
}
