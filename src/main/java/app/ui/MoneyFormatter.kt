/*
 * Formats an amount with LocaleUtils.formatPriceWithSymbol. When a price label is set, it puts the
 * label and a space in front, so "USD" becomes "USD " before the price; otherwise it returns the
 * formatted price alone.
 */
package app.ui

import android.content.Context
import android.text.SpannableStringBuilder
import app.util3.LocaleFormats
import app.util3.LocaleUtils

object MoneyFormatter {

    fun formatMoney(context: Context?, money: String, size: Int): SpannableStringBuilder {
        val currency = LocaleFormats.getPriceLabel()

        val price = LocaleUtils.formatPriceWithSymbol(money, size)

        if (!currency.isNullOrEmpty()) {
            val priceText = SpannableStringBuilder().run {
                append("$currency ")
                append(price)
            }
            return priceText
        }

        return price
    }
}
