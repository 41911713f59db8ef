/*
 * Gives JavaScript two login hooks. One is a fire-and-forget request that opens the native account
 * flow. The other is a promise that reports whether AccountManager says the user is logged in.
 */
package com.mi.global.shop.rn.modules

import logging.Logger
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.mi.global.shop.rn.MiRNAbilityProvider
import account.AccountManager

/**
 * RNLoginModule
 */
class RNLoginModule(reactApplicationContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactApplicationContext) {
  override fun getName(): String {
    return TAG
  }

  /**
   * 拉起原生登录框
   */
  @ReactMethod
  fun gotoLogin() {
    // The account flow starts only when the provider accepts the current Activity; otherwise the
    // request is just logged. The Activity is read again and null-checked before use.
    if (MiRNAbilityProvider.isLoggedInContext(currentActivity)) {
      val activity = currentActivity
      if (activity != null) {
        MiRNAbilityProvider.requestAccountOnUiThread(activity)
      }
    } else {
      Logger.info("LoginManagerModule", "RNLoginModule gotoLogin isRNActivityAvailable false")
    }
  }

  /**
   * 获取原生登录态
   */
  @ReactMethod
  fun hasLogin(promise: Promise) {
    try {
      // Any exception from the account lookup becomes a rejected promise rather than escaping to
      // the bridge.
      val hasLogin = AccountManager.getInstance().isLoggedIn()
      promise.resolve(hasLogin)
    } catch (e: Exception) {
      Logger.error(TAG, "hasLogin error:${e.message}")
      promise.reject(
        JSApplicationIllegalArgumentException("Could not get login info : ${e.message}")
      )
    }
  }

  companion object {
    private const val TAG = "RNLoginModule"
  }
}
