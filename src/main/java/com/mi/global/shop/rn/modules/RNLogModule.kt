/*
 * Sends JavaScript log messages to the native Logger at info level. They always go under this
 * module's own tag, and the caller's tag is folded into the message text.
 */
package com.mi.global.shop.rn.modules

import logging.Logger
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import app.rn2.ReadableMapHelper

/**
 * RNLogModule
 */
class RNLogModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String {
    return TAG
  }

  /**
   * 原生代理RN端log输出
   */
  @ReactMethod
  fun log(options: ReadableMap) {
    // Missing keys fall back to the defaults passed to getStringOr, so logging never stops because
    // a field is absent.
    val tag = ReadableMapHelper.getStringOr(options, "tag", "defaultTag")
    val message = ReadableMapHelper.getStringOr(options, "message", "")
    Logger.info(TAG, "tag=$tag,message=$message")
  }

  companion object {
    private const val TAG = "RNLogModule"
  }
}
