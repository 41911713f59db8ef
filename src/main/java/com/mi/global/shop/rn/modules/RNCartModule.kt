/*
 * Lets JavaScript read, overwrite or add to the native cart badge count held by CartBadgeManager.
 * Every call first needs a current Activity and rejects the promise when there is none. Each write
 * clamps the new count at zero. Exceptions inside the try are logged and turned into a rejected
 * promise.
 */
package com.mi.global.shop.rn.modules

import android.app.Activity
import logging.Logger
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import app.badge.CartBadgeManager

/**
 * RNCartModule
 */
class RNCartModule(reactApplicationContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactApplicationContext) {
  override fun getName(): String {
    return "RNCartModule"
  }

  /**
   * 无Activity时reject promise
   */
  private fun getCurrentActivityOrReject(promise: Promise): Activity? {
    // Rejects the promise itself and then returns null, so callers must return at once on null and
    // never settle the promise a second time.
    val activity = currentActivity
    if (activity == null) {
      promise.reject(JSApplicationIllegalArgumentException("activity is null"))
    }
    return activity
  }

  /**
   * 设置RN购物车数据
   */
  @ReactMethod
  fun addCartCount(cartCount: Int, promise: Promise) {
    // Adds the delta to the stored count, so -3 with a stored 2 gives -1, which is clamped to 0
    // below. This read sits outside the try, so a failure here is not caught.
    var result = cartCount + CartBadgeManager.INSTANCE.getCount()
    if (result < 0) {
      result = 0
    }
    try {
      val activity = getCurrentActivityOrReject(promise)
      activity ?: return
      CartBadgeManager.INSTANCE.updateCount(result)
      Logger.info(TAG, "addCartCount,result=$result")
      promise.resolve(result)
    } catch (e: Exception) {
      Logger.error(TAG, "addCartCount error: ${e.message}")
      promise.reject(
          JSApplicationIllegalArgumentException("Could not add the cartCount data: ${e.message}")
      )
    }
  }

  /**
   * 设置RN购物车数据
   */
  @ReactMethod
  fun setCartCount(cartCount: Int, promise: Promise) {
    // Unlike addCartCount, the value replaces the stored count outright; a negative value is still
    // stored as 0.
    var result = cartCount
    if (result < 0) {
      result = 0
    }
    try {
      val activity = getCurrentActivityOrReject(promise)
      activity ?: return
      CartBadgeManager.INSTANCE.updateCount(result)
      Logger.info(TAG, "setCartCount,result=$result")
      promise.resolve(result)
    } catch (e: Exception) {
      Logger.error(TAG, "setCartCount error: ${e.message}")
      promise.reject(
          JSApplicationIllegalArgumentException("Could not set the cartCount data: ${e.message}")
      )
    }
  }

  /**
   * 获取原生购物车数据
   */
  @ReactMethod
  fun getCartCount(promise: Promise) {
    try {
      val activity = getCurrentActivityOrReject(promise)
      activity ?: return
      // The Activity is only checked, not used, yet a missing one still rejects the read.
      val result = CartBadgeManager.INSTANCE.getCount()
      promise.resolve(result)
      Logger.info(TAG, "getCartCount,result=$result")
    } catch (e: Exception) {
      Logger.error(TAG, "getCartCount error: ${e.message}")
      promise.reject(
          JSApplicationIllegalArgumentException("Could not get the cartCount data: ${e.message}")
      )
    }
  }

  companion object {
    const val TAG = "RNCartModule"
  }
}
