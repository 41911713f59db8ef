/*
 * Lets JavaScript open native pages and go back. navigate first needs a live Activity, then parses
 * the JSON into a page id and PageData. It blocks ids in LOGIN_REQUIRED_IDS while the user is
 * logged out, then routes and resolves with a result map. Rejections carry ResultCache codes as
 * strings: NOT_LOGIN for the login gate and FAIL otherwise.
 */
package com.mi.global.shop.rn.modules

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.mi.global.shop.rn.MiRNAbilityProvider
import com.mi.global.shopcomponents.util.ActivityUtils
import bridge.result.ResultCache
import app.navigation.PageData
import app.navigation.PageRouter
import account.AccountManager
import org.json.JSONObject

/**
 * RNNavigatorModule
 *
 * 需要登录项目id写在这里
 */
class RNNavigatorModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String {
    return "RNNavigatorModule"
  }

  /**
   * RN层app页面跳转
   */
  @ReactMethod
  fun navigate(jsonString: String, promise: Promise) {
    // Rejects before any parsing when isActivityAlive refuses the current Activity.
    val currentActivity = validActivity ?: run {
      promise.reject(
          ResultCache.ResultCode.FAIL.getValue().toString(),
          "currentActivity is not MiStoreMiRNActivity or isFinishing"
      )
      return
    }
    try {
      // Malformed JSON makes JSONObject throw, which ends in the catch as FAIL. A null from
      // PageData.parse rejects with "Invalid navigation data".
      val navigationData = parseNavigationData(jsonString) ?: run {
        promise.reject(ResultCache.ResultCode.FAIL.getValue().toString(), "Invalid navigation data")
        return
      }
      val pageId = navigationData.first
      val pageData = navigationData.second
      // For a gated page while logged out, the account flow is opened and JavaScript gets
      // NOT_LOGIN instead of a navigation result.
      if (!checkLoginRequired(pageId, currentActivity)) {
        promise.reject(ResultCache.ResultCode.NOT_LOGIN.getValue().toString(), "not login")
        return
      }
      handleNormalNavigation(currentActivity, pageData, promise)
    } catch (e: Exception) {
      promise.reject(
          ResultCache.ResultCode.FAIL.getValue().toString(),
          e.message
      )
    }
  }

  @ReactMethod
  fun back(map: ReadableMap?) {
    // Does nothing when there is no valid Activity, and the map argument is ignored. The back
    // press is posted to the UI thread.
    val activity = validActivity
    activity?.runOnUiThread { activity.onBackPressed() }
  }

  /**
   * 检查登录拦截
   */
  private fun checkLoginRequired(pageId: String, activity: Activity): Boolean {
    if (pageId in LOGIN_REQUIRED_IDS && !AccountManager.getInstance().isLoggedIn()) {
      MiRNAbilityProvider.requestAccountOnUiThread(activity)
      return false
    }
    return true
  }

  /**
   * 处理正常页面跳转
   */
  private fun handleNormalNavigation(
    activity: Activity,
    pageData: PageData,
    promise: Promise
  ) {

    // A false from route still resolves rather than rejects: the map then holds code FAIL,
    // "Navigate failed" and false.
    val jumpSuccess = PageRouter.route(activity, pageData)
    val code = if (jumpSuccess) ResultCache.ResultCode.SUCCESS else ResultCache.ResultCode.FAIL
    val result = ResultCache.Result(
        code.getValue().toString(),
        if (jumpSuccess) "Navigate success" else "Navigate failed",
        jumpSuccess
    )
    promise.resolve(result.toWritableMap())

  }

  /**
   * 解析导航数据
   */
  private fun parseNavigationData(jsonString: String): Pair<String, PageData>? {
    // The JSON is parsed here only to read "id"; PageData.parse works from the raw string
    // separately. An absent id is not in LOGIN_REQUIRED_IDS, so it skips the login gate.
    val json = JSONObject(jsonString)
    val pageData = PageData.parse(jsonString) ?: return null
    return Pair(json.optString("id"), pageData)
  }

  /**
   * Evaluated again on each access, so it reflects whichever Activity is current at that moment.
   */
  private val validActivity: Activity?
    get() = if (ActivityUtils.isActivityAlive(currentActivity)) {
      currentActivity
    } else {
      null
    }

  companion object {
    /**
     * Page ids that navigate refuses to open while AccountManager reports the user as logged out.
     */
    private val LOGIN_REQUIRED_IDS = setOf(
        "mistore.message",
    )
  }
}
