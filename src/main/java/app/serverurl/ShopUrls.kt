/*
 * Picks the base address for three store hosts. Each function returns the ServerBaseUrls setting
 * whenever it is non-null. Otherwise it walks an ordered when-chain where the first matching
 * locale or country check wins, and falls back to the default host.
 */
package app.serverurl

import app.util3.CountryConfig
import app.util3.LocaleUtils

abstract class ShopUrls {
    companion object {
        fun goBuyUrl(): String {
            ServerBaseUrls.setting()?.let { return it }
            // Order matters here: the locale override is tested before the country checks, so an
            // overridden locale gets the test host even in India or Russia. A secondary region is
            // only reached when none of the earlier checks match.
            return when {
                LocaleUtils.isLocaleOverridden() -> "https://go-buy.test.store.example/"
                CountryConfig.isIndia() -> "https://in-go.buy.store.example/"
                CountryConfig.isRussia() -> "https://ru-go.buy.store.example/"
                LocaleUtils.isSecondaryRegion() -> "https://ams-go.buy.store.example/"
                else -> "https://go.buy.store.example/"
            }
        }

        fun mobileUrl(): String {
            ServerBaseUrls.setting()?.let { return it }
            return when {
                LocaleUtils.isLocaleOverridden() -> "https://m-buy.test.store.example/"
                LocaleUtils.isSecondaryRegion() -> "https://ams-m.buy.store.example/"
                else -> "https://m.buy.store.example/"
            }
        }

        fun webUrl(): String {
            ServerBaseUrls.setting()?.let { return it }
            return when {
                LocaleUtils.isLocaleOverridden() ->
                    if (CountryConfig.isIndonesia()) "https://v12.test.store-id.example/" else "https://v12.test.store.example/"
                else -> "https://www.store.example/"
            }
        }
    }
}
