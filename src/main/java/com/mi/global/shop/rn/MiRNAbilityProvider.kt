/*
 * Serves as one object of plain functions through which the app and the JS side reach the RN host.
 * Opening a module hands the intent extras to YrnLauncher. A JS error report becomes a
 * MiRNCrashBean that is passed to RNTrackUtil. A JS downgrade request is written to
 * RNDowngradeManager, which isBlocked later reads back. getParams builds a WritableMap for JS from
 * the launching Intent, and getLoadedBundles builds one from YRNManager's loaded bundles. Several
 * entry points only write a log line and return. The only mutable state is the debug floating
 * button, which showTestButton stores and hideTestButton releases, so the two are called as a
 * pair.
 */
package com.mi.global.shop.rn

import account.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.mi.global.shop.rn.bean.MiRNCrashBean
import com.mi.global.shop.rn.test.MiRNTestFloatingButton
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.util.ActivityUtils
import com.xiaomi.yrn.channel.YRNManager
import com.xiaomi.yrn.env.entity.YRNBundleInfo
import downgrade.RNDowngradeManager
import logging.Logger
import logging.Logger as LogUtil
import app.rn2.Ga4Reporter
import app.rn2.JsStackParser
import app.rn2.RNTrackUtil
import app.rn2.ReadableMapHelper

/**
 * Mi RN 能力提供者
 * 这是 RN 功能的 Mi 具体实现
 */
object MiRNAbilityProvider {
    
    /**
     * Null unless showTestButton ran on a user-debug build; hideTestButton releases it and sets it
     * back to null.
     */
    private var floatingButton: MiRNTestFloatingButton? = null

    
    /**
     * 初始化 RN 环境
     */
    fun initRN(application: Application, componentName: String) {
        LogUtil.logInfo("MiRNAbilityProvider", "init: mi RN implementation")
    }
    
    /**
     * 初始化路径
     */
    fun initPath(context: Context) {
        LogUtil.logInfo("MiRNAbilityProvider", "initPath: mi RN implementation")
    }


    
    /**
     * 初始化 Mi RN 能力
     */
    fun initAbility(application: Application) {
        YrnLauncher.initYrn(application)
    }

    /**
     * 检查是否为 MiStore 的 Context
     */
    fun isMiStoreContext(context: Context): Boolean {
        return context is MiStoreMiRNActivity
    }

    /**
     * True only for a MiStoreMiRNActivity that ActivityUtils still reports alive; AccountManager
     * is not consulted, so the login state itself is not checked here.
     */
    fun isLoggedInContext(context: Context?): Boolean {
        if (context !is MiStoreMiRNActivity) return false
        return ActivityUtils.isActivityAlive(context)
    }

    /**
     * RN pages are blocked once JS has asked to downgrade a module (setDowngrade).
     */
    fun isBlocked(): Boolean {
        return RNDowngradeManager.hasDowngrade()
    }

    /**
     * 判断 RN 组件是否启用
     */
    fun isComponentEnabled(componentName: String): Boolean {
        // Every component name is reported as enabled; the argument is not read.
        return true
    }

    fun requestAccountOnUiThread(context: Context?) {
        if (context !is MiStoreMiRNActivity) return
        // Both the login check and gotoAccount run inside the posted block, so the account flow
        // starts on the UI thread and only for a user who is not logged in; any other context type
        // is ignored.
        context.runOnUiThread {
            if (!AccountManager.getInstance().isLoggedIn()) context.gotoAccount()
        }
    }

    /**
     * 显示测试按钮（仅 debug 版本）
     */
    fun showTestButton(activity: Activity) {
        // On non-debug builds nothing is created and floatingButton keeps whatever value it had.
        if (ShopApp.isUserDebug()) {
            val button = MiRNTestFloatingButton(activity)
            floatingButton = button
            button.attach()
        }
    }

    /**
     * 隐藏测试按钮
     */
    fun hideTestButton() {
        floatingButton?.release()
        floatingButton = null
    }

    /**
     * 加载 RN 模块 - Mi 的具体实现
     */
    fun openModule(moduleName: String, context: Context?, intent: Intent?): Boolean {
        // Only the intent's extras are forwarded and context is not used; the result is always
        // true, so a caller cannot tell from it whether the launch happened.
        YrnLauncher.startMiStoreActivity(moduleName, intent?.extras)
        return true
    }

    /**
     * 处理 js 上报的错误信息
     */
    fun reportJsError(errorInfo: ReadableMap) {
        try {
            // moduleName, type and message fall back to defaults, while stack, jsEngine, name and
            // timestamp may stay null; jsEngine is only logged and is not put into the crash bean.
            val moduleName = ReadableMapHelper.getStringOrDefault(errorInfo, "moduleName", "js_unknown")
            val type = ReadableMapHelper.getStringOrDefault(errorInfo, "type", "js")
            val message = ReadableMapHelper.getStringOrDefault(errorInfo, "message", "js_unknown")
            val stack = ReadableMapHelper.getStringOr(errorInfo, "stack", null)
            val jsEngine = ReadableMapHelper.getStringOr(errorInfo, "jsEngine", null)
            val name = ReadableMapHelper.getStringOr(errorInfo, "name", null)
            val timestamp = ReadableMapHelper.getStringOr(errorInfo, "timestamp", null)
            
            Logger.info(TAG, "reportError moduleName=$moduleName,errorType=$type,name=$name,message=$message,stack=$stack,jsEngine=$jsEngine,timestamp=$timestamp")
            // 调用处理函数
            val throwable = JsStackParser.createThrowable(name + ":" + message, stack)
            // Reload and retry fields are not set here, so they stay null in the bean.
            RNTrackUtil.handleMiRNCrash2(MiRNCrashBean.Builder()
                .setModuleName(moduleName)
                .setType(type)
                .setMessage(message)
                .setStack(stack)
                .setTimestamp(timestamp)
                .setThrowable(throwable)
                .build())
        } catch (e: Exception) {
            // Any Exception from reading the map or reporting is logged and swallowed, so a
            // malformed error map does not propagate back to the bridge call.
            Logger.error(TAG, "处理错误信息时发生异常: ${e.message}")
        }
    }

    /**
     * 获取参数 - Mi 的具体实现
     */
    fun getParams(array: ReadableArray, intent: Intent): WritableMap {
        // The arguments are passed in reverse order because buildParams takes the intent first.
        return buildParams(intent, array)
    }

    /**
     * 切国, 清理离线包
     */
    fun switchRegionClearPackage() {
        LogUtil.logInfo("MiRNAbilityProvider", "switchRegionClearPackage: mi RN implementation")
        YrnLauncher.clearBundleCache()
    }

    /**
     * 加载 RN 模块 - Mi 的具体实现
     */
    fun loadRNFromModelType(): Boolean {
        LogUtil.logInfo("MiRNAbilityProvider", "loadRNFromModelType: mi RN implementation")
        return false
    }

    /**
     * 显示/使用RN - Mi 的具体实现
     */
    fun showContent(context: Context) {
        LogUtil.logInfo("MiRNAbilityProvider", "showContent: mi RN implementation")
    }

    /**
     * 更新MMKV RN标识 - Mi 的具体实现
     */
    fun setMmkvRnFlag(flag: Boolean) {
        LogUtil.logInfo("MiRNAbilityProvider", "setMmkvRnFlag: mi RN implementation")
    }

    /**
     * 模块降级 - Mi 的具体实现
     */
    fun setDowngrade(params: ReadableMap) {
        val moduleName = ReadableMapHelper.getStringOrDefault(params, "moduleName", "unknown")
        Logger.info(TAG, "setDowngrade module=$moduleName")
        
        // Only a non-empty name is marked; isBlocked takes no module name, so it reports on
        // RNDowngradeManager as a whole rather than per module.
        if (moduleName.isNotEmpty()) {
            RNDowngradeManager.markDowngrade(moduleName)
        } else {
            Logger.info(TAG, "setDowngrade moduleName null or empty")
        }
    }

    /**
     * 更新RN静态Patch包 - Mi 的具体实现
     */
    fun updatePatch(activity: Activity?, data: ArrayList<*>?, context: Context?) {
        LogUtil.logInfo("MiRNAbilityProvider", "updatePatch: mi RN implementation")
    }

    /**
     * 获取已加载的模块信息 - Mi 的具体实现
     */
    fun getLoadedBundles(): WritableMap {
        // The map is created before the try, so a failure part way through still returns the
        // entries added so far, or an empty map.
        val bundles: WritableMap = Arguments.createMap()
        
        try {
            val yRNManager: YRNManager = YRNManager.getInstance()
            // Only bundles registered under this entry name are listed.
            val entryName: String = "MiStore"
            val bundleMap: Map<String, YRNBundleInfo>? = yRNManager.getLoadedBundleInfoMap(entryName)
            
            if (bundleMap != null) {
                for (entry in bundleMap.entries) {
                    val bundleId: String? = entry.key
                    val bundleInfo = entry.value
                    
                    // Entries with a null id, info or path are skipped, so each key in the result
                    // maps to an object holding a non-null bundlePath, e.g. home -> {bundlePath:
                    // path of the home bundle}.
                    if (bundleId != null && bundleInfo != null) {
                        val bundlePath: String? = bundleInfo.getBundlePath()
                        if (bundlePath != null) {
                            val bundleObj: WritableMap = Arguments.createMap()
                            bundleObj.putString("bundlePath", bundlePath)
                            bundles.putMap(bundleId, bundleObj)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error("RNBundleModule", "Error getting loaded bundle info: ${e.message}")
        }
        
        return bundles
    }

    /**
     * Copies the requested values from the intent's bundle extra into a map for JS, with at most
     * one output key per requested key.
     */
    private fun buildParams(intent: Intent, keys: ReadableArray): WritableMap {
        val params = Arguments.createMap()
        for (index in 0 until keys.size()) {
            val key = keys.getString(index)
            // Null or empty keys are skipped and produce no entry.
            if (key.isNullOrEmpty()) continue
            if (key == "params") {
                // The params key is handled specially. It reads a nested Bundle named params
                // inside the bundle extra and keeps only its String values, and if that Bundle is
                // absent no params entry is written. Example: bundle = {id="42", params={sku="7",
                // qty=3 as Int}} with keys [id, params] gives {id="42", params={sku="7"}}.
                val typeBundle = intent.getBundleExtra("bundle")?.getBundle("params")
                if (typeBundle != null) {
                    val objMap = Arguments.createMap()
                    for (bundleKey in typeBundle.keySet()) {
                        val obj = typeBundle.get(bundleKey)
                        if (obj is String) {
                            objMap.putString(bundleKey, obj)
                        }
                    }
                    params.putMap(key, objMap)
                }
            } else {
                // Every other key is always written, with a null value when the extra or the
                // string is missing.
                val value = intent.getBundleExtra("bundle")?.getString(key)
                params.putString(key, value)
            }
        }
        return params
    }

    /**
     * 埋点：开始使用开关方案 - Mi 的具体实现
     */
    fun trackOpenStart(moduleName: String, openStrategyType: String, version: Boolean) {
        // Forwards to Ga4Reporter under the fixed event name mirn_open_start.
        Ga4Reporter.reportOpenStrategy("mirn_open_start", moduleName, openStrategyType, version)
    }

    /**
     * Tag shared by the Logger calls in this object, except getLoadedBundles, which logs under its
     * own tag.
     */
    private const val TAG = "MiRNAbilityProvider"
}
