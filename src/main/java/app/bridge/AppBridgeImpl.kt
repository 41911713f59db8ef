/*
 * Implements AppBridge mostly by passing calls on to app-side singletons. Events are observed
 * through LiveEventBus, title bar color and alpha go to the home and store service wrappers, and
 * the timestamp goes into the shared TimestampHolder. It keeps no state of its own.
 */
package app.bridge

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mi.global.shopcomponents.service.home.wrap.HomeServiceImplWrap
import com.mi.global.shopcomponents.service.store.wrap.StoreServiceImplWrap
import bridge.AppBridge
import app.rn2.RnDebug
import com.mi.global.shopcomponents.event.home.TitleBarAlphaEvent
import timing.TimestampHolder

class AppBridgeImpl : AppBridge {

    // 观察事件
    override fun observeEvent(key: String, owner: LifecycleOwner, observer: Observer<Any?>) {
        // The observer is tied to owner's lifecycle, and key picks the event channel.
        LiveEventBus.get<Any?>(key).observe(owner, observer)
    }

    override fun isFeatureOn(): Boolean {
        return RnDebug.isChannelMatched()
    }

    // 当前是否首页
    override fun isHomePage(): Boolean {
        // True only for the exact page ID "index"; any other ID gives false.
        return HomeServiceImplWrap.getPageID() == "index"
    }

    override fun setTimestamp(timestamp: Long) {
        // Overwrites the shared value, so the last caller wins.
        TimestampHolder.timestamp = timestamp
    }

    override fun getDefaultValue(): Int {
        return 0
    }

    // 设置 title bar 颜色
    override fun setTitleBarColor(color: Int) {
        HomeServiceImplWrap.changeTitleBarColor(color)
    }

    // 设置 title bar alpha
    override fun setTitleBarAlpha(alpha: Float, efficiencyEnable: Boolean) {
        // Alpha and the flag travel together as one TitleBarAlphaEvent to the store wrapper, not
        // the home one.
        StoreServiceImplWrap.setEfficiencyTitleBarAlpha(TitleBarAlphaEvent(alpha, efficiencyEnable))
    }

}
