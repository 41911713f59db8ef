/*
 * Holds the application context and the bridge implementations for the shop module as process-wide
 * state. That state must be set once through initialize before config or getContext are read. A
 * repeat initialize, or a read before initialization, is reported through reportError.
 */
package shop

import android.content.Context
import bridge.AnalyticsBridge
import bridge.AppBridge
import bridge.DeviceBridge
import bridge.NetworkBridge
import bridge.RouterBridge
import bridge.UrlBridge
import common.reportError

object ShopGlobalClient {
    private var initialized = false
    private lateinit var mContext: Context
    private lateinit var mConfig: ShopGlobalConfig

    data class ShopGlobalConfig(
        val shopCommonImpl: DeviceBridge,
        val shopGAImpl: AnalyticsBridge,
        val shopNetworkImpl: NetworkBridge,
        val shopRouterImpl: RouterBridge,
        val shopRequestUrlImpl: UrlBridge,
        val shopBusinessImpl: AppBridge
    )

    /**
     * If reportError returns normally, the accessor goes on to read a lateinit field, which throws
     * UninitializedPropertyAccessException until initialize has run.
     */
    private fun checkInitialized() {
        if (!initialized) {
            reportError("ShopGlobalClient must be initialized first!")
        }
    }

    val config: ShopGlobalConfig
        get() {
            checkInitialized()
            return mConfig
        }

    fun getContext(): Context {
        checkInitialized()
        return mContext
    }

    /**
     * Synchronized so two concurrent calls cannot both pass the initialized check; the later call
     * reports an error and keeps the first config.
     */
    @Synchronized
    fun initialize(context: Context, config: ShopGlobalConfig) {
        if (initialized) {
            reportError("ShopGlobalClient has already been initialized!")
            return
        }
        // Only the application context is stored, so an Activity passed in is not retained by this
        // object.
        this.mContext = context.applicationContext
        this.mConfig = config
        initialized = true
    }
}
