/*
 * Hosts a YRN React Native root view inside a lazily loaded fragment. createView reads appName and
 * module from the fragment arguments and gives up with a null view when the arguments, the
 * activity or either name is missing. Otherwise it attaches the module to the activity's delegate
 * and builds the root view. The router path it reads sets the top padding, and onVisibilityChanged
 * later sends it to JavaScript with the module name each time the fragment is shown or hidden.
 * onDestroyView releases the root view, so a later createView builds a fresh one.
 */
package app.elsazo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.react.bridge.Arguments
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.ui.LazyLoadFragment2
import com.mi.global.shopcomponents.util.DensityUtil
import com.xiaomi.yrn.channel.YRNManager
import com.xiaomi.yrn.env.api.outer.IYRNActivityDelegateProvider
import com.xiaomi.yrn.view.ui.YRNRootView
import id.MiRNConfig
import logging.Logger as LogUtil

class MiRNFragment : LazyLoadFragment2<Any?>() {
    private var rnRootView: YRNRootView? = null
    private var bundle: Bundle? = null
    private var appName: String? = null
    private var moduleName: String? = null
    private var routerPath: String? = null

    override fun initView() {
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The whole argument bundle is kept and also passed to YRNRootView, so the view receives
        // every key, including extras.
        bundle = arguments
        if (bundle == null) {
            LogUtil.debug("BaseMiRNFragment", "getBindingView: Bundle is null")
            return null
        }

        val activityRef = activity
        if (activityRef == null) {
            LogUtil.debug("BaseMiRNFragment", "getBindingView: Activity is null")
            return null
        }

        // 提取必需参数，校验通过后才写入字段
        val appNameArg = bundle!!.getString("appName")
        val moduleArg = bundle!!.getString("module")

        // isNullOrEmpty rejects both null and empty values, and it runs before the fields are
        // written, so a failed check leaves appName and moduleName as they were.
        if (appNameArg.isNullOrEmpty() || moduleArg.isNullOrEmpty()) {
            LogUtil.debug("BaseMiRNFragment", "getBindingView: Missing required parameters - appName=$appNameArg, module=$moduleArg")
            return null
        }
        appName = appNameArg
        moduleName = moduleArg

        // 提取routerPath参数
        val extraBundle = bundle!!.getBundle("extras")
        // routerPath is null when there is no extras bundle or it lacks the key, and that null is
        // later sent as-is in visibility events.
        routerPath = extraBundle?.getString("routerPath")

        // 将模块绑定到Activity的代理
        (activityRef as? IYRNActivityDelegateProvider)
            ?.activityDelegate
            ?.attachModule(appNameArg, moduleArg)

        // 创建RN根视图
        rnRootView = YRNRootView(activityRef, appNameArg, moduleArg, bundle)

        // 特殊路由样式处理
        if (MiRNConfig.RouterPaths.getPaddedPaths().contains(routerPath)) {
            // The top offset is the status bar height plus 45 dp converted to pixels; for example,
            // a 72 px status bar with dpToPx(45f) giving 135 px makes 207 px.
            rnRootView?.setPadding(
                0,
                BaseActivity.statusBarHeight + DensityUtil.dpToPx(45f),
                0,
                0
            )
        }

        return rnRootView
    }

    override fun loadData(isVisible: Boolean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the view after super and clearing the field means the next createView makes a
        // new root view instead of touching this one.
        rnRootView?.onDestroy()
        rnRootView = null
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        LogUtil.debug("BaseMiRNFragment", "CategoryFragmentMiRN.onFragmentShow: $isVisible")
        val writableMap = Arguments.createMap()
        // The event is sent even if createView returned early, in which case moduleName and
        // routerPath are null.
        writableMap.putString("moduleName", moduleName)
        writableMap.putString("routerPath", routerPath)
        writableMap.putBoolean("isShow", isVisible)
        YRNManager.getInstance().sendJsEventMap("MiStore", "onMiRNInnerViewShow", writableMap)
    }

    companion object
}
