/*
 * Fills the cart's money summary row. The product total is always shown. The activity discount row
 * and the savings row appear only when their amounts are positive and are otherwise set to GONE,
 * which also clears rows left over from a recycled holder.
 */
package cart.ui

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cart.model.CartMoneyData
import com.xiaomi.elementcell.font.CamphorTextView
import app.util3.LocaleUtils
import pricing.format.PriceFormatter

class CartMoneyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val productMoneyText: CamphorTextView = itemView.findViewById(ShopComponentIds.productMoneyText)
    private val discountText: CamphorTextView = itemView.findViewById(ShopComponentIds.discountText)
    private val discountRow: RelativeLayout = itemView.findViewById(ShopComponentIds.discountRow)
    private val saveRow: RelativeLayout = itemView.findViewById(ShopComponentIds.saveRow)
    private val saveMoneyText: CamphorTextView = itemView.findViewById(ShopComponentIds.saveMoneyText)

    fun bind(data: CartMoneyData) {
        productMoneyText.text = LocaleUtils.formatPriceString(data.productMoney_txt)
        // The discount text is parsed with toFloat, so it must hold a plain number. For example,
        // "10.5" shows the row and "0" hides it.
        if (!TextUtils.isEmpty(data.activityDiscountMoney_txt) && (data.activityDiscountMoney_txt?.toFloat() ?: 0.0f) > 0.0f) {
            discountRow.visibility = View.VISIBLE
            // Whatever formatPriceString returns gets a leading minus sign.
            val value = String.format("-%s", LocaleUtils.formatPriceString(data.activityDiscountMoney_txt))
            discountText.text = value
        } else {
            discountRow.visibility = View.GONE
        }
        // The savings row needs three things: non-empty saveMoney_txt, a positive numeric
        // saveMoney (checked separately from the text), and PriceFormatter.isSupported() returning
        // false.
        if (!TextUtils.isEmpty(data.saveMoney_txt) && (data.saveMoney ?: 0.0f) > 0.0f && !PriceFormatter.isSupported()) {
            saveRow.visibility = View.VISIBLE
            val saveValue = String.format(itemView.context.getString(ShopResourceIds.cart_save_money_format), LocaleUtils.formatPriceString(data.saveMoney_txt))
            saveMoneyText.text = saveValue
        } else {
            saveRow.visibility = View.GONE
        }
    }
}
