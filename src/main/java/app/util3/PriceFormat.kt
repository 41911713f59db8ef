package app.util3

/**
 * The price text of this amount in the current region's format, with its currency symbol; null
 * or empty shows as a zero price (see LocaleUtils.formatPriceString).
 */
fun String?.formatPriceString(): String = LocaleUtils.formatPriceString(this)
