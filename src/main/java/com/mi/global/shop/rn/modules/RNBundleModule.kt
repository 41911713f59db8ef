/*
 * Gives JavaScript one promise-based call that resolves with whatever
 * MiRNAbilityProvider.getLoadedBundles returns, registered under the name held in TAG.
 */
package com.mi.global.shop.rn.modules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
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
  @ReactMethod
  fun getLoadedBundleInfoMap(promise: Promise) {
    // Resolves straight away and has no reject path, so an exception from the provider escapes
    // this call instead of reaching the promise.
    promise.resolve(MiRNAbilityProvider.getLoadedBundles())
  }

  companion object {
    const val TAG = "RNBundleModule"
  }
}
