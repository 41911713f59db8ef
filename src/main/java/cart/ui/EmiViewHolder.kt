/*
 * Binds the EMI and discount row of the cart: an instalment line with its monthly price
 * highlighted, and a minimum-discount line. The instalment container is hidden when there is no
 * monthly amount text or the month count is zero. The discount text is filled on every bind,
 * whichever way that branch went.
 */
package cart.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cart.model.EMIAndShippingData
import com.xiaomi.elementcell.font.CamphorTextView
import app.util3.LocaleUtils

class EmiViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val emiContainer:LinearLayout = itemView.findViewById(ShopComponentIds.emi_container)
    private val emiText:CamphorTextView = itemView.findViewById(ShopComponentIds.tv_emi)
    val icon:ImageView = itemView.findViewById(ShopComponentIds.iv_emi_icon)
    private val discountText:CamphorTextView = itemView.findViewById(ShopComponentIds.tv_discount)

    fun bindEmi(data: EMIAndShippingData) {
        if (TextUtils.isEmpty(data.emiMonthMoney_txt) || data.emiMonth == 0) {
            emiContainer.visibility = View.GONE
        } else {
            emiContainer.visibility = View.VISIBLE
            // The price is locale-formatted and suffixed with "/m", and this exact string is what
            // the span later searches for in the formatted sentence.
            val emiPrice = LocaleUtils.formatPriceString(data.emiMonthMoney_txt) + "/m"
            val wholeEmi: String =
                itemView.context.resources.getString(ShopResourceIds.cart_emi_format)
            // The format takes the price as its first argument and the month count as its second,
            // e.g. a price P and 6 months give a sentence containing "P/m" and "6".
            val text = String.format(wholeEmi, emiPrice, data.emiMonth.toString())
            val spannableString = SpannableString(text)
            val span = ForegroundColorSpan(ContextCompat.getColor(itemView.context, ColorIds.emi_price_highlight))
            // The highlight covers the price wherever it appears in the formatted text.
            val start = text.indexOf(emiPrice)
            // If the formatted sentence does not contain the price text, it is shown without any
            // highlight.
            if (start >= 0) {
                spannableString.setSpan(
                    span, start, start + emiPrice.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            emiText.text = spannableString
        }

        val minDiscount: String =
            ShopApp.getInstance().getString(ShopResourceIds.cart_discount_min_format)
        val discountStr = String.format(minDiscount, LocaleUtils.formatPriceString(data.discountMin_txt))
        discountText.text = discountStr

    }
}
