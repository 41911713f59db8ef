/*
 * Formats prices and dates for display according to the country in CountryConfig.
 * buildSalePriceText places a localized label around a formatted price and sizes the label through
 * applyTextStyle. formatDate orders day and month per country, and parsePrice turns a localized
 * price string back into a Float. The remaining members forward to LocaleUtils or LocaleFormats.
 */
package pricing.format

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import app.resources.StringRes
import app.slide.SpanFactory
import app.util3.CountryConfig
import app.util3.LocaleFormats
import app.util3.LocaleUtils
import com.xiaomi.elementcell.font.FontManager
import localization.LocaleHelper

object PriceFormatter {
	@JvmStatic
	fun localize(context: Context?, text: String?): String {
		return LocaleUtils.withCurrencyPrefix(context, text)
	}

	/**
	 * When isExpiry is false the formatted price is returned untouched; flag picks a space over a
	 * newline between label and price.
	 */
	fun buildSalePriceText(flag: Boolean, context: Context, isExpiry: Boolean, priceSize: Int, labelSize: Int, salePriceText: String): SpannableStringBuilder {
		val priceText = LocaleUtils.formatPriceWithSymbol(salePriceText, priceSize)
		if (isExpiry) {
			val country = CountryConfig.country
			if (country == "jp" || country == "kr" || country == "tr") {
				// Label goes after the price
				var expiryLabel = LocaleHelper.getLocalizedString(context, StringRes.priceFrom)
				if (flag) {
					priceText.append(" ").append(expiryLabel)
				} else {
					priceText.append("\n").append(expiryLabel)
				}
				// The label is the tail of the text: a 4-char price, a separator and a 4-char
				// label give length 9 and a span over 5..9.
				val length = priceText.length
				return applyTextStyle(context, priceText, length - expiryLabel.length, length, labelSize)
			} else if (country == "hk" || country == "tw") {
				// Price is wrapped between a prefix and a suffix
				val prefix = SpannableStringBuilder("價格由")
				// Styling the prefix before appending works because SPAN_EXCLUSIVE_EXCLUSIVE spans
				// do not grow over text added at their ends.
				applyTextStyle(context, prefix, 0, prefix.length, labelSize)
				if (flag) {
					prefix.append(" ")
					prefix.append(priceText)
					prefix.append(" ")
				} else {
					prefix.append("\n")
					prefix.append(priceText)
					prefix.append("\n")
				}
				prefix.append("起")
				// Only the final suffix character gets the label style; the price between keeps
				// its own formatting.
				return applyTextStyle(context, prefix, prefix.length - 1, prefix.length, labelSize)
			} else {
				var prefix = SpannableStringBuilder(LocaleHelper.getLocalizedString(context, StringRes.priceFrom))
				prefix = applyTextStyle(context, prefix, 0, prefix!!.length, labelSize)
				if (flag) {
					prefix.append(" ")
				} else {
					prefix.append("\n")
				}
				prefix.append(priceText)
				return prefix
			}
		}
		return priceText
	}

	/**
	 * Pads a one-character day with a leading zero and adds a dot only where a part lacks one. For
	 * example, "de" with day "5" and month "Mar" gives "05. Mar.", while the default order gives
	 * "Mar.05".
	 */
	fun formatDate(dateMon: String, dateDayOfMonth: String): String {
		val builder = StringBuilder()
		when (CountryConfig.country) {
			"de", "rs" -> {
				if (dateDayOfMonth.length <= 1) {
					builder.append("0")
				}
				builder.append(dateDayOfMonth)
				if (!dateDayOfMonth.contains(".")) {
					builder.append(".")
				}
				builder.append(" ")
				builder.append(dateMon)
				if (!dateMon.contains(".")) {
					builder.append(".")
				}
			}
			"es", "fr", "nl", "pl", "ru", "tr" -> {
				if (dateDayOfMonth.length <= 1) {
					builder.append("0")
				}
				builder.append(dateDayOfMonth)
				builder.append(" ")
				builder.append(dateMon)
				if (!dateMon.contains(".")) {
					builder.append(".")
				}
			}
			"hk", "tw" -> {
				builder.append(dateMon)
				builder.append(" ")
				if (dateDayOfMonth.length <= 1) {
					builder.append("0")
				}
				builder.append(dateDayOfMonth)
				builder.append("日")
			}
			"hu" -> {
				// The month comes first with no space, so the same input gives "Mar.05.".
				builder.append(dateMon)
				if (!dateMon.contains(".")) {
					builder.append(".")
				}
				if (dateDayOfMonth.length <= 1) {
					builder.append("0")
				}
				builder.append(dateDayOfMonth)
				if (!dateDayOfMonth.contains(".")) {
					builder.append(".")
				}
			}
			"it" -> {
				if (dateDayOfMonth.length <= 1) {
					builder.append("0")
				}
				builder.append(dateDayOfMonth)
				builder.append(" ")
				builder.append(dateMon)
			}
			else -> {
				builder.append(dateMon)
				if (!dateMon.contains(".")) {
					builder.append(".")
				}
				if (dateDayOfMonth.length <= 1) {
					builder.append("0")
				}
				builder.append(dateDayOfMonth)
			}
		}
		return builder.toString()
	}

	fun getCountryCode(context: Context?): String {
		return LocaleFormats.getPriceLabel()
	}

	/**
	 * Mutates ssb in place and returns it. The size is in pixels because the span's dip flag is
	 * false, and the regular typeface span is added only on API 28 and above.
	 */
	fun applyTextStyle(context: Context, ssb: SpannableStringBuilder, start: Int, end: Int, size: Int): SpannableStringBuilder {
		ssb.setSpan(AbsoluteSizeSpan(size, false), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		if (Build.VERSION.SDK_INT >= 28) {
			ssb.setSpan(SpanFactory.createTypefaceSpan(FontManager.getTypefaceForWeight(context, FontManager.FontWeight.REGULAR)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		}
		return ssb
	}

	@JvmStatic
	fun isSupported(): Boolean {
		return LocaleFormats.isGroupA()
	}

	fun isAvailable(context: Context): Boolean {
		return LocaleFormats.isGroupE()
	}

	/**
	 * Returns 0 for empty input or anything Float cannot parse. Both . and , act as separators and
	 * are dropped, and only a final group of one or two digits becomes decimals: "1.234,56" gives
	 * 1234.56, "12,5" gives 12.5, and "1,234" gives 1234.
	 */
	fun parsePrice(money: String): Float {
		var f = 0.0f
		if (TextUtils.isEmpty(money)) {
			return f
		}
		val newNum = StringBuilder()
		if (Regex("\\.|,").containsMatchIn(money)) {
			// A last group of at most two digits is taken as the decimal part
			val tokens = Regex("\\.|,").split(money, 0)
			// A separator was found, so there are at least two tokens and this copies all but the
			// last.
			for (i in 0..tokens!!.size - 2) {
				newNum.append(tokens[i])
			}
			if (tokens[tokens.size - 1].length <= 2) {
				newNum.append(".")
			}
			newNum.append(tokens[tokens.size - 1])
		} else {
			newNum.append(money)
		}
		try {
			f = java.lang.Float.parseFloat(newNum.toString())
		} catch (e: Exception) {
		}
		return f
	}
}
