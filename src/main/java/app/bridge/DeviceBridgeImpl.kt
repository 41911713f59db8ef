/*
 * Implements DeviceBridge over app helpers. Preference reads and writes go through PrefUtils with
 * the caller's Context, versions come from Device constants, login state comes from the
 * LoginCallbacks singleton, and exceptions go to CrashReporter. The class holds no state: reset
 * does nothing and isTestMode always returns false.
 */
package app.bridge

import android.app.Activity
import android.content.Context
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.util.ChannelUtil
import com.mi.util.Device
import bridge.DeviceBridge
import com.mi.global.shopcomponents.crashReport.CrashReporter
import com.mi.util.PrefUtils
import login.LoginCallbacks
import shop.ShopGlobalClient

class DeviceBridgeImpl: DeviceBridge {

    // 获取渠道号
   override fun getChannel2(): String {
        // Uses the global client context rather than a passed one, so no caller Context is needed.
        return ChannelUtil.getChannel(ShopGlobalClient.getContext())
    }

    // 是否是测试环境
    override fun isTestMode(): Boolean {
       return false
    }

    override fun putBoolean(context: Context, key: String, value: Boolean) {
        PrefUtils.setBooleanPref(context, key, value)
    }

    override fun getSystemVersion(): String {
        return Device.SYSTEM_VERSION
    }

    // 获取 string
    override fun getString(context: Context, key: String, defaultValue: String?): String {
        return PrefUtils.getStringPref(context, key, defaultValue)
    }

    // 获取 boolean
    override fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean {
        // defaultValue is passed through as the fallback value.
        return PrefUtils.getBooleanPref(context, key, defaultValue)
    }

    // 跳账户页面
    override fun openAccount(action: () -> Unit, activity: Activity?, pageFields: String?) {
        (activity as? BaseActivity)?.run {
            // Runs only when activity is a BaseActivity; a null or any other Activity type does
            // nothing.
            gotoAccount()
        }
    }
    // 是否登录
    override fun hasLogin(): Boolean {
        return LoginCallbacks.getInstance().isLoggedIn()
    }

    // 是否登录
    override fun isLoggedIn(): Boolean {
        // Reads the same singleton as hasLogin, so the two always agree.
        return LoginCallbacks.getInstance().isLoggedIn()
    }

    // 错误上报
    override fun reportException(thread: Thread?, exception: Throwable, pageCode: String?) {
        // thread and pageCode may be null and are handed on unchanged.
        CrashReporter.instance.recordExceptionDetails(thread, exception, pageCode)
    }

    override fun reset() {

    }

    // app 版本
    override fun getAppVersion(): String {
        return Device.APP_VERSION_STRING
    }

    // 存储 string
    override fun putString(context: Context, key: String, value: String?) {
        PrefUtils.setStringPref(context, key, value)
    }
}
