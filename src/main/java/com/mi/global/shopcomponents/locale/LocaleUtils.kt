package com.mi.global.shopcomponents.locale

import android.content.Context
import app.util3.CountryConfig
import app.holder.AppHolder
import com.mi.global.shopcomponents.util.ConnectionHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Region rules of the shop: which region the app serves (CountryConfig.country, "in" until one is
 * chosen), how prices and dates are written there, and which features and texts that region has.
 *
 * The code fields (localeCode, currentLocale, regionCode, LOCALE_CODE) are read when this object
 * is first used, which is after the start screen has set the region; a region switch restarts
 * the app.
 */
object LocaleUtils {

    private const val DEFAULT_REGION = "in"

    /** Regions of the European Union, whose privacy rules switch off crash reports and ask consent. */
    private val EU = setOf("fr", "de", "it", "es", "nl", "pl", "at", "be", "cz", "gr", "pt", "ie", "hu", "ro", "se", "dk", "fi", "sk", "bg", "hr")

    private fun region(): String = CountryConfig.country?.lowercase(Locale.ENGLISH)?.takeIf { it.isNotEmpty() } ?: DEFAULT_REGION

    @JvmField
    var localeCode: String = region()

    @JvmField
    var currentLocale: String = localeCode

    @JvmField
    var regionCode: String = localeCode

    @JvmField
    val LOCALE_CODE: String = localeCode

    /** The region whose category page has the newer (v4.1) layout. */
    @JvmField
    val targetLocale: String = DEFAULT_REGION

    /** Address of the region's web shop. */
    @JvmField
    var webBaseUrl: String = ConnectionHelper.serverUrl + "/" + localeCode

    @JvmStatic fun isIndia() = region() == "in"
    @JvmStatic fun isIndonesia() = region() == "id"
    @JvmStatic fun isRussia() = region() == "ru"
    @JvmStatic fun isSpain() = region() == "es"
    @JvmStatic fun isFrance() = region() == "fr"
    @JvmStatic fun isGermany() = region() == "de"
    @JvmStatic fun isItaly() = region() == "it"
    @JvmStatic fun isPoland() = region() == "pl"
    @JvmStatic fun isNetherlands() = region() == "nl"
    @JvmStatic fun isJapan() = region() == "jp"
    @JvmStatic fun isTaiwan() = region() == "tw"
    @JvmStatic fun isHongKong() = region() == "hk"
    @JvmStatic fun isTurkey() = region() == "tr"
    @JvmStatic fun isUk() = region() == "uk" || region() == "gb"

    /** The region the app starts in. */
    @JvmStatic fun isDefaultLocale() = region() == DEFAULT_REGION

    /** Regions served from the internal (mainland) shop, which keeps crash details to itself. */
    @JvmStatic fun isInternal() = region() == "cn"

    /** The store regions: those with a shop of their own, not only the global site. */
    @JvmStatic fun isStoreLocale() = region() != "global"

    @JvmStatic fun isCrashReportDisabled() = region() in EU

    @JvmStatic fun isAgreementLinkEnabled() = region() in EU || isUk()

    @JvmStatic fun isVatLocale() = region() in EU || isUk()

    @JvmStatic fun isTaxInclusiveLocale() = isIndia() || isIndonesia() || isRussia()

    @JvmStatic fun isOrderViewSupported() = isIndia()

    @JvmStatic fun isUploadTipRegion() = isIndia()

    /** Outside India the account screens are those of the account service. */
    @JvmStatic fun shouldUseMiAccount() = !isIndia()

    /** Day and month only, where the region writes dates that way. */
    @JvmStatic fun isCompactDateFormat() = isIndia() || isIndonesia()

    // The privacy agreement text of these regions puts its first link at the given position.
    @JvmStatic fun isLocaleWithLinkAt166() = isSpain()
    @JvmStatic fun isLocaleWithLinkAt198() = isFrance()
    @JvmStatic fun isLocaleWithLinkAt215() = isGermany()
    @JvmStatic fun isLocaleWithLinkAt217() = isItaly()
    @JvmStatic fun isLocaleWithLinkAt53() = isTaiwan()
    @JvmStatic fun isLocaleWithLinkAt44() = isHongKong()
    @JvmStatic fun isLocaleWithLinkAt162() = isRussia()
    @JvmStatic fun isLocaleWithLinkAt86() = isJapan()
    @JvmStatic fun isLocaleWithLinkAt190() = isNetherlands()
    @JvmStatic fun isLocaleWithLinkAt164() = isPoland()
    @JvmStatic fun isLocaleWithLinkAt189() = isTurkey()
    @JvmStatic fun isLocaleWithLinkAt161() = isIndonesia()
    /** The UK text has no first link. */
    @JvmStatic fun isLocaleWithoutFirstLink() = isUk()

    @JvmStatic
    fun getCurrencySymbol(): String = when (region()) {
        "in" -> "₹"
        "id" -> "Rp"
        "ru" -> "₽"
        "uk", "gb" -> "£"
        "pl" -> "zł"
        "tr" -> "₺"
        "jp" -> "¥"
        "tw" -> "NT$"
        "hk" -> "HK$"
        "cz" -> "Kč"
        "hu" -> "Ft"
        "se", "dk" -> "kr"
        "ro" -> "lei"
        else -> if (region() in EU) "€" else "$"
    }

    /** A price as the region writes it: the currency symbol before the amount; empty for none. */
    @JvmStatic
    fun formatPrice(price: String?): String {
        if (price.isNullOrEmpty()) {
            return ""
        }
        return getCurrencySymbol() + price
    }

    /** A date (milliseconds) as the region writes it. */
    @JvmStatic
    fun formatDate(timeMillis: Long): String =
        SimpleDateFormat(if (isCompactDateFormat()) "dd/MM/yyyy" else "yyyy-MM-dd", Locale.ENGLISH).format(Date(timeMillis))

    /** A date and time (milliseconds) as the region writes it. */
    @JvmStatic
    fun formatTime(timeMillis: Long): String =
        SimpleDateFormat(if (isCompactDateFormat()) "dd/MM/yyyy HH:mm" else "yyyy-MM-dd HH:mm", Locale.ENGLISH).format(Date(timeMillis))

    /**
     * Records that the user agreed to the privacy terms in this region, and on which screen: the
     * preference "pref_key_privacy_agreed_<region>" holds the screen's name.
     */
    @JvmStatic
    fun recordPrivacyAgreement(source: String?) {
        val app = AppHolder.getApplication() ?: return
        app.getSharedPreferences("shop_privacy", Context.MODE_PRIVATE).edit()
            .putString("pref_key_privacy_agreed_" + region(), source ?: "").apply()
    }
}
