/*
 * Forwards JavaScript error details unchanged to MiRNAbilityProvider.reportJsError. There is no
 * promise, so JavaScript gets neither a result nor a failure back.
 */
package com.mi.global.shop.rn.modules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.mi.global.shop.rn.MiRNAbilityProvider

/**
 * RNErrorReportModule
 */
class RNErrorReportModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String {
    return TAG
  }

  /**
   * 上报JS端异常
   */
  @ReactMethod
  fun reportError(errorInfo: ReadableMap) {
    MiRNAbilityProvider.reportJsError(errorInfo)
  }

  companion object {
    private const val TAG = "RNErrorReportModule"
  }
}
