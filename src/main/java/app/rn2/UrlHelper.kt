package app.rn2

import app.locale.RegionManager
import app.util3.CountryConfig
import app.util3.CountryLanguageTable
import java.util.Locale

/**
 * Input : https://example.com
 * Output : https://example.com/example
 */
object UrlHelper {

    /**
     * Return domain with path.
     *
     * @param domain Domain of url, example: https://localhost
     *
     * @param path example: api/route
     *
     * @return Joined domain with path.
     */
    fun joinUrl(domain: String, path: String): String {
        return if (path.startsWith("/")) {
            domain + path
        } else {
            "$domain/$path"
        }
    }


    fun getCountryCode(): String {
        // Returns an empty string when no region is set. Locale.ROOT keeps upper-casing
        // independent of the device locale.
        val region: String = RegionManager.region ?: return ""
        // some countries fall back to the default country code
        return if (CountryConfig.isRussia()) {
            CountryLanguageTable.defaultCountry.uppercase(Locale.ROOT)
        } else region.uppercase(
            Locale.ROOT
        )
    }
}
