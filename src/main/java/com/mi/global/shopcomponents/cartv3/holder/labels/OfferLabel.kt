/*
 * A cart label that gets its fixed color, background and end icon once at construction, then takes
 * its visibility, text and click handler from an offers count through attachData.
 */
package com.mi.global.shopcomponents.cartv3.holder.labels

import android.content.Context
import android.util.AttributeSet
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cartv3.bean.CartUnitsOffersInfo

class OfferLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CartBaseLabel(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView(){
        setupLabelTextColor("#5E5E5E")
        setupLabelBackground(DrawableIds.offerLabelBackground)
        setupLabelDrawableEnd(DrawableIds.offerLabelEndIcon)
    }

    /**
     * A null bean counts as zero, which hides the label and clears its listener. For example,
     * count 3 shows the formatted count text and count 1 shows the single-offer text. Returns this
     * so calls can be chained.
     */
    fun attachData(couponData: CartUnitsOffersInfo?, onClick:()->Unit):OfferLabel{
        val count = couponData?.count ?: 0
        visibility = if (count == 0) GONE else VISIBLE
        text = if (count > 1){
            String.format(context.getString(ShopResourceIds.offerCountFormat), count)
        }else{
            context.getString(ShopResourceIds.singleOfferText)
        }
        if (count > 0) {
            // Rechecks the captured bean's count at click time, so onClick is skipped if that
            // count has since become zero.
            setOnClickListener { if (couponData?.count != 0) onClick() }
        }else{
            setOnClickListener(null)
        }
        return this
    }
}
