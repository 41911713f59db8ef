/*
 * Binds each protection item row in a cart list. The name always shows, while the description in
 * parentheses, the formatted price and the "x" quantity appear only when the item has isShowDetail
 * set. All binding happens in onBindViewHolder, and convert is left empty.
 */
package com.mi.global.shopcomponents.cartv3.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.R
import com.xiaomi.elementcell.font.CamphorTextView
import com.xiaomi.elementcell.font.CustomTextView
import common.PriceFormatter
import we.ProtectionItem

class CartV3INProtectionDisplayListInfoAdapter : BaseQuickAdapter<ProtectionItem, BaseViewHolder>(R.layout.cart_v3_in_protection_display_list_info_item) {
    override fun convert(holder: BaseViewHolder?, item: ProtectionItem) {
        // Binding is done in onBindViewHolder
    }




    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        val fromTv = holder.getView<CustomTextView>(R.id.tv_from)
        val priceTv = holder.getView<CamphorTextView>(R.id.tv_price)
        val numTv = holder.getView<CamphorTextView>(R.id.tv_num)
        // getOrNull keeps a position outside mData from throwing. A null item then goes through
        // both else branches: a null name with an empty suffix, and price and quantity hidden.
        val data = mData.getOrNull(position)

        if (data != null && data.isShowDetail) {
            fromTv.setTexts(data.name, "(" + data.desc + ")")
        }else{
            fromTv.setTexts(data?.name,"")
        }


        if (data != null && data.isShowDetail) {
            priceTv.visibility = View.VISIBLE
            numTv.visibility = View.VISIBLE

            priceTv.text = PriceFormatter.format(data.price.toString())

            // Example: a quantity of 2 shows as "x2".
            numTv.text = "x"+ data.quantity
        } else {
            priceTv.visibility = View.GONE
            numTv.visibility = View.GONE
        }





    }
}
