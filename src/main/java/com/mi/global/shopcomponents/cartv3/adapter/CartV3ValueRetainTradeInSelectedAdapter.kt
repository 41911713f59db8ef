/*
 * Binds each CartItemInfo in the list to a row inflated from item_value_retain_trade_in_selected,
 * showing its name, its price with a leading plus sign and its count with a leading x.
 */
package com.mi.global.shopcomponents.cartv3.adapter

import af.CartItemInfo
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.R
import com.xiaomi.elementcell.font.CamphorTextView
import jc.PriceFormatter

class CartV3ValueRetainTradeInSelectedAdapter : BaseQuickAdapter<CartItemInfo, BaseViewHolder>(R.layout.item_value_retain_trade_in_selected) {
    /**
     * BaseQuickAdapter calls this once per row. If holder is null, every view lookup is null and
     * the safe calls leave the row unchanged.
     */
    override fun convert(holder: BaseViewHolder?, itemInfo: CartItemInfo) {
        val nameTextView = holder?.getView<CamphorTextView>(R.id.qh)
        val priceView = holder?.getView<CamphorTextView>(R.id.jl)
        val countView = holder?.getView<CamphorTextView>(R.id.xk)
        nameTextView?.text = itemInfo.name
        // The price is turned into a string before formatting, so a price of 99 shows as "+"
        // followed by whatever PriceFormatter returns for "99".
        priceView?.text = "+" + PriceFormatter.format(itemInfo.price.toString())
        // A count of 2 shows as x2.
        countView?.text = "x" + itemInfo.count

    }

}
