/*
 * Process-wide SDK flags. Caching starts off and is set either from a Context through
 * ViewUtils.isCachingEnabled or directly by useCache, and whichever call runs last wins. The
 * debug, analytics and tracking flags are fixed values.
 */
package app.core

import android.content.Context
import app.util.concurrent.ViewUtils

object SdkFlags {

    var isPushEnabled: Boolean = false
        set(value) {
            field = value
        }
    private var cachingEnabled = false

    fun isCachingEnabled() = cachingEnabled

    fun loadCachingEnabled(context: Context) {
        cachingEnabled = ViewUtils.isCachingEnabled(context)
    }


    fun useCache(enabled: Boolean) {
        cachingEnabled = enabled
    }

    val isDebugEnabled: Boolean = false
    val isAnalyticsEnabled: Boolean = true
    val isTrackingEnabled: Boolean = true
}
