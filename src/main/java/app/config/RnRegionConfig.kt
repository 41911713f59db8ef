package app.config

import app.holder.AppHolder
import com.mi.global.shop.R

/**
 * The regions whose shop guide is the React-Native page; the list is a resource
 * (rn_supported_regions).
 */
object RnRegionConfig {

    @JvmStatic
    fun getSupportedRegions(): Set<String> {
        val app = AppHolder.getApplication() ?: return emptySet()
        return app.resources.getStringArray(R.array.rn_supported_regions).toSet()
    }
}
