package bridge

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * What the shop modules ask of the hosting app: its event bus, feature switch, home page state
 * and title bar. The app hands its implementation to ShopGlobalClient.
 */
interface AppBridge {
    fun observeEvent(key: String, owner: LifecycleOwner, observer: Observer<Any?>)
    fun isFeatureOn(): Boolean
    fun isHomePage(): Boolean
    fun setTimestamp(timestamp: Long)
    fun getDefaultValue(): Int
    fun setTitleBarColor(color: Int)
    fun setTitleBarAlpha(alpha: Float, efficiencyEnable: Boolean)
}
