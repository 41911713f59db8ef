/*
 * Passes downgrade settings from JavaScript straight to MiRNAbilityProvider.setDowngrade. There is
 * no promise, so JavaScript cannot tell whether the settings were applied.
 */
package com.mi.global.shop.rn.modules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.mi.global.shop.rn.MiRNAbilityProvider

/**
 * RNOpenStrategyModule
 *
 * 接收降级词
 */
class RNOpenStrategyModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String {
    return TAG
  }

  /**
   * 设置降级词
   */
  @ReactMethod
  fun setDowngrade(params: ReadableMap) {
    MiRNAbilityProvider.setDowngrade(params)
  }

  companion object {
    private const val TAG = "RNOpenStrategyModule"
  }
}
