/*
 * Reads and writes a boolean flag in the shop common store. The key is suffixed with the current
 * locale tag, so each locale keeps its own value. Reading gives false when nothing is stored.
 */
package localization

import android.content.Context
import app.util3.CountryConfig
import shop.ShopGlobalClient

/**
 * Persists whether PBI is linked.
 *
 * Key scheme: "isPbiLinked_" + CountryConfig.getLocaleTag()
 */
object PbiLinkStore {

    private fun linkKey(): String =
        "isPbiLinked_" + CountryConfig.getLocaleTag()

    fun isPbiLinked(context: Context): Boolean =
        ShopGlobalClient.config.shopCommonImpl.getBoolean(context, linkKey(), false)

    fun setPbiLinked(context: Context, linked: Boolean) {
        ShopGlobalClient.config.shopCommonImpl.putBoolean(context, linkKey(), linked)
    }
}
