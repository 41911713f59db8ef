/*
 * Formats an amount with the locale library's PriceFormatter (aliased FormatRuleManager) and
 * prepends the context's region prefix.
 */
package com.xiaomi.elementcell.utils

import android.content.Context
import android.text.SpannableStringBuilder
import com.xiaomi.locale.PriceFormatter as FormatRuleManager

object PriceFormatter {
    fun formatMoney(
        context: Context?,
        money: String,
        centigrade: Int
    ): SpannableStringBuilder {
        var format = FormatRuleManager.getRegionPrefix(context)
        val builder = FormatRuleManager.formatMoney(money, centigrade)
        // A null or empty prefix returns the formatted text alone; otherwise prefix and a space
        // come first.
        if (format != null && format.isNotEmpty()) {
            format = "$format "
            val ssbBuilder = SpannableStringBuilder()
            ssbBuilder.append(format)
            ssbBuilder.append(builder)
            return ssbBuilder
        }
        return builder
    }
}
