package com.mi.global.shop.rn.modules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.mi.global.shop.rn.MiRNAbilityProvider

/**
 * RNBundleModule
 */
class RNBundleModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String {
    return TAG
  }

  /**
   * 获取加载的bundle信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  fun getLoadedBundleInfoMap(): WritableMap {
    // Declared blocking-synchronous, so JS receives this map directly as a return value instead of
    // through a promise.
    return MiRNAbilityProvider.getLoadedBundles()
  }

  companion object {
    const val TAG = "RNBundleModule"
  }
}
