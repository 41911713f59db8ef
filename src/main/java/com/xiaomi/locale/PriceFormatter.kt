/*
 * Formats prices and short dates by country, using one mutable countryCode that setCountryCode has
 * to set before anything is formatted. formatMoney keeps only the digits and separators of a raw
 * price, normalizes them with normalizeAmount, and attaches a currency symbol sized through
 * applyAbsoluteSize. formatSalePrice wraps that result with a sale label and a space or line
 * break. parseAmount reads the same separator conventions into a Float, and the prefix helpers add
 * a localized label for fr, de and nl.
 */
package com.xiaomi.locale

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import com.xiaomi.elementcell.StringRes
import java.text.DecimalFormat
import java.util.regex.Pattern

object PriceFormatter {

    /**
     * Every function compares this against lowercase two-letter codes. While it is null or
     * unknown, each when falls to its else branch, so formatMoney returns an empty builder.
     */
    private var countryCode: String? = null

    @JvmStatic
    fun withRegionPrefix(context: Context?, price: String?): String? {
        // The prefix is added only in fr, de and nl and only to a non-empty price; any other
        // price, null included, is returned unchanged.
        return if (context != null && isPrefixRegion() && !price.isNullOrEmpty()) {
            getRegionPrefix(context) + " " + price
        } else {
            price
        }
    }

    fun applyAbsoluteSize(content: String, priceSize: Int): SpannableStringBuilder {
        val price = SpannableStringBuilder(content)
        // The span covers only this text, so text appended later keeps the surrounding size; only
        // the currency symbol is drawn at priceSize.
        price.setSpan(AbsoluteSizeSpan(priceSize), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return price
    }

    fun formatSalePrice(
        lineAlignRight: Boolean,
        context: Context,
        hasHttpSale: Boolean,
        salePriceSize: Int,
        salePriceText: String
    ): SpannableStringBuilder {
        val priceInfo = formatMoney(salePriceText, salePriceSize)
        // Without a sale flag the bare formatted price is returned. With the flag, lineAlignRight
        // chooses a space or a newline as the separator around the label.
        return if (hasHttpSale) {
            // tw and hk put the price between fixed text before and after it, tr and jp put the
            // label after the price, and every other code puts the label before it.
            when (countryCode) {
                "tw", "hk" -> {
                    val sb = SpannableStringBuilder("價格由")
                    if (lineAlignRight) {
                        sb
                            .append(" ")
                            .append(priceInfo)
                            .append(" ")
                    } else {
                        sb
                            .append("\n")
                            .append(priceInfo)
                            .append("\n")
                    }
                    sb.append("起")
                }
                "tr", "jp" -> {
                    if (lineAlignRight) {
                        priceInfo
                            .append(" ")
                            .append(context.getString(StringRes.salePriceLabel))
                    } else {
                        priceInfo
                            .append("\n")
                            .append(context.getString(StringRes.salePriceLabel))
                    }
                }
                else -> {
                    val sb = SpannableStringBuilder(context.getString(StringRes.salePriceLabel))
                    if (lineAlignRight) {
                        sb.append(" ")
                    } else {
                        sb.append("\n")
                    }
                    sb.append(priceInfo)
                }
            }
        } else {
            priceInfo
        }
    }

    fun formatMoney(money: String, priceSize: Int): SpannableStringBuilder {
        // Everything except digits, '.' and ',' is removed; for example "HK$ 1,299.00" becomes
        // "1,299.00".
        val price = NOT_DIGIT_PATTERN.matcher(money).replaceAll("")

        val reservedPrice = normalizeAmount(price)
        return when (countryCode) {
            "tw" -> applyAbsoluteSize("NT$", priceSize).append(reservedPrice)
            "hk" -> applyAbsoluteSize("HK$", priceSize).append(reservedPrice)
            "jp" -> SpannableStringBuilder(reservedPrice)
                .append(applyAbsoluteSize("円(税込)", priceSize))
            "id" -> applyAbsoluteSize("Rp ", priceSize).append(reservedPrice)
            "pl" -> SpannableStringBuilder(reservedPrice)
                .append(applyAbsoluteSize(" zł", priceSize))
            "tr" -> SpannableStringBuilder(reservedPrice)
                .append(applyAbsoluteSize("TL", priceSize))
            "in" -> applyAbsoluteSize("₹", priceSize).append(reservedPrice)
            "ru" -> SpannableStringBuilder(reservedPrice)
                .append(applyAbsoluteSize(" ₽", priceSize))
            "mx" -> applyAbsoluteSize("$", priceSize).append(reservedPrice)
            "fr", "es", "de", "it" -> SpannableStringBuilder(reservedPrice)
                .append(applyAbsoluteSize(" €", priceSize))
            "nl" -> applyAbsoluteSize("€ ", priceSize).append(reservedPrice)
            "uk" -> applyAbsoluteSize("£", priceSize).append(reservedPrice)
            else -> SpannableStringBuilder("")
        }
    }


    private val NOT_DIGIT_PATTERN = Pattern.compile("[^0-9.,]")

    /**
     * A day of one character is padded with a zero. Example for fr: ("Mar", "3") gives "03 Mar.",
     * de gives "03. Mar.", and the default branch gives "Mar.03".
     */
    fun formatDate(dateMon: String, dateDayOfMonth: String): String {

        val sb = StringBuilder()
        when (countryCode) {
            "fr", "nl", "tr", "ru", "es", "pl" -> {
                if (dateDayOfMonth.length <= 1)
                    sb.append("0")
                sb.append(dateDayOfMonth)
                    .append(" ")
                    .append(dateMon)
                // When the month already contains a dot, nothing is appended and the function
                // falls through to the same final return.
                if (!dateMon.contains(".")) {
                    sb.append(".")
                    return sb.toString()
                }
            }
            "tw", "hk" -> {
                // Example with a month of "3月" and day "5": the result is "3月 05日".
                sb
                    .append(dateMon)
                    .append(" ")
                if (dateDayOfMonth.length <= 1)
                    sb.append("0")
                sb
                    .append(dateDayOfMonth)
                    .append("日")
            }
            "it" -> {
                if (dateDayOfMonth.length <= 1)
                    sb.append("0")
                sb.append(dateDayOfMonth)
                    .append(" ")
                    .append(dateMon)
            }
            "de" -> {
                if (dateDayOfMonth.length <= 1)
                    sb.append("0")
                sb.append(dateDayOfMonth)
                if (!dateDayOfMonth.contains(".")) {
                    sb.append(".")
                }

                sb.append(" ")
                    .append(dateMon)
                if (!dateMon.contains(".")) {
                    sb.append(".")
                }
            }
            else -> {
                sb.append(dateMon)
                if (!dateMon.contains(".")) {
                    sb.append(".")
                }

                if (dateDayOfMonth.length <= 1)
                    sb.append("0")
                sb.append(dateDayOfMonth)
            }
        }
        return sb.toString()
    }


    /**
     * Reads either '.' or ',' as a separator and returns a grouped amount string, or "" on empty
     * or unparsable input.
     */
    fun normalizeAmount(money: String): String {
        if (TextUtils.isEmpty(money)) {
            return ""
        }

        val builder = StringBuilder()

        val regex = Regex("""\.|,""")

        if (money.contains(regex)) {

            val moneyArr = regex.split(money)

            // Every group except the last is joined without separators. The last group counts as
            // decimals only when it has at most two digits: "1.299,5" becomes "1299.5", while
            // "1.299" becomes "1299".
            val decimalIndex = moneyArr.size - 2

            for (index in 0..decimalIndex) {
                builder.append(moneyArr[index])
                if (index == decimalIndex) {
                    break
                }
            }

            if (moneyArr[moneyArr.size - 1].length <= 2) {
                builder.append(".")
            }
            builder.append(moneyArr[moneyArr.size - 1])
        } else {
            builder.append(money)
        }

        try {
            val df = DecimalFormat("####.00")
            val dbtext = df.format(builder.toString().toDouble())

            // decimalPointNum is the separator plus two decimals. Its first index marks where the
            // integer part ends: for "1299.50" it is ".50" at index 4, which gives "1299". A zero
            // amount gives ".00" at index 0 with an empty integer part, hence the "0" default.
            var decimalPointNum = dbtext.substring(dbtext.length - 3)
            val decimalPointIndex = dbtext.indexOf(decimalPointNum)
            // fr and pl show the decimal part with a comma, for example ",50".
            if (countryCode.equals("fr") || countryCode.equals("pl")) {
                decimalPointNum = decimalPointNum.replace(".", ",")
            }

            var integerNumber = dbtext.substring(0, decimalPointIndex)
            if (TextUtils.isEmpty(integerNumber)) {
                integerNumber = "0"
            }


            val decimalNumber = dbtext.substring(dbtext.length - 2)
            // The integer part is reformatted with grouping separators, and "in" uses its own
            // pattern.
            val tempDF = if (countryCode.equals("in")) {
                DecimalFormat("#,##,##,##,##,###")
            } else {
                DecimalFormat("###,###,###,###")
            }

            val integer = tempDF.format(integerNumber.toDouble())

            val decimal = decimalNumber.toDouble()

            val price = StringBuilder()
            price.append(integer)
            // Non-zero decimals are always kept. Whole amounts drop them except in the listed
            // countries, so 1299 becomes "1,299" in jp but "1,299.00" in de.
            if (decimal > 0) {
                price.append(decimalPointNum)
            } else {
                if ((countryCode.equals("es") || countryCode.equals("fr")
                            || countryCode.equals("it") || countryCode.equals("de")
                            || countryCode.equals("nl") || countryCode.equals("uk")
                            || countryCode.equals("pl") || countryCode.equals("mx"))
                ) {
                    price.append(decimalPointNum)
                }
            }

            return price.toString()
        } catch (e: Exception) {
            // Any parse or format failure ends in an empty string, which formatMoney then shows
            // with only the currency symbol.
            e.printStackTrace()
            return ""
        }
    }

    fun getRegionPrefix(context: Context?): String? {
        // Returns "" outside fr, de and nl, and null when no context is given.
        return if (isPrefixRegion()) {
            context?.getString(StringRes.regionPricePrefix)
        } else ""
    }

    fun isPrefixRegion(): Boolean {
        return countryCode.equals("fr") || countryCode.equals("de") || countryCode.equals(
            "nl"
        )
    }

    fun isIndonesia(): Boolean {
        return countryCode.equals("id")
    }

    fun isSpecialCurrencyRegion(): Boolean {
        // Matches jp, tr, hk and tw; a null countryCode is not in the array, so the result is
        // false.
        return arrayOf("jp", "tr", "hk", "tw").contains(countryCode)
    }

    /**
     * Uses the same separator reading as normalizeAmount, so "1.299,5" gives 1299.5f. Empty or
     * unparsable input gives 0.0f instead of throwing.
     */
    fun parseAmount(money: String): Float {
        if (TextUtils.isEmpty(money)) {
            return 0.0f
        }
        val builder = StringBuilder()
        val regex = Regex("""\.|,""")
        if (money.contains(regex)) {
            val moneyArr = regex.split(money)
            val decimalIndex = moneyArr.size - 2
            for (index in 0..decimalIndex) {
                builder.append(moneyArr[index])
                if (index == decimalIndex) {
                    break
                }
            }
            if (moneyArr[moneyArr.size - 1].length <= 2) {
                builder.append(".")
            }
            builder.append(moneyArr[moneyArr.size - 1])
        } else {
            builder.append(money)
        }
        return try {
            builder.toString().toFloat()
        } catch (e: Exception) {
            0.0f
        }
    }

    fun setCountryCode(code: String?) {
        // Not checked or lowercased here, so callers must pass the exact lowercase codes that the
        // when branches match.
        this.countryCode = code
    }
}
