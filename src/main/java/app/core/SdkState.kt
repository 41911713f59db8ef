/*
 * Holds process-wide SDK state: per-app caches looked up by appId, plus a storage value and
 * settings that are built from a Context on first request and then reused.
 */
package app.core

import account.meta.PlatformInfo
import android.content.Context
import app.cache.AppCache
import app.cache.UserCache
import app.config2.JavascriptConfig
import app.model.AppVersion
import app.util.concurrent.ViewUtils

object SdkState {

    var registrationId: String? = null

    @Volatile
    private var storage: AppVersion? = null
    private val appCaches = mutableMapOf<String, AppCache>()
    private val userCaches = mutableMapOf<String, UserCache>()
    var settings: PlatformInfo? = null
    val logLevel: JavascriptConfig = JavascriptConfig.defaultConfig()

    /**
     * Double-checked: the volatile read skips the lock once storage is set, and the second check
     * inside the lock stops two racing threads from each building one.
     */
    fun getOrCreateStorage(context: Context): AppVersion =
        storage ?: synchronized(SdkState::class.java) {
            storage ?: ViewUtils.getAppVersion(context).also { storage = it }
        }

    /**
     * Returns null when no cache is held for appId; the map is private and nothing in this object
     * adds entries.
     */
    fun getAppCache(appId: String): AppCache? =
        appCaches[appId]

    fun getUserCache(appId: String): UserCache? =
        userCaches[appId]

    fun getOrCreateSettings(context: Context): PlatformInfo =
        settings ?: ViewUtils.getPlatformInfo(context).also { settings = it }
}
