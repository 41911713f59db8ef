/*
 * Lets JavaScript ask whether a user is logged in and open the login screen when nobody is. Both
 * methods rely on AccountManager for the login state. gotoLogin has no promise, so its failures
 * are only logged, while hasLogin resolves with a boolean.
 */
package com.mi.global.shopcomponents.yrn.module

import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.mi.account.activity.AccountActivity
import com.mi.global.shopcomponents.activity.BaseActivity
import fg.AccountManager
import wg.LogUtil

class RNLoginModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val TAG = "RNLoginModule"
    }

    override fun getName(): String = TAG

    @ReactMethod
    fun gotoLogin() {
        try {
            // The cast throws if the current activity is a non-null activity of another type; the
            // catch below only logs it, and JS gets no signal.
            val currentActivity = currentActivity as AccountActivity?
            if (BaseActivity.isActivityAlive(currentActivity)) {
                // Login state is checked inside the UI-thread block, so it reflects the state when
                // the block runs rather than when JS made the call.
                currentActivity?.runOnUiThread {
                    if (!AccountManager.instance().hasLogin()) {
                        currentActivity.gotoAccount()
                    } else {
                        LogUtil.info(TAG, "gotoLogin hasLogin")
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "gotoLogin error:" + e.message)
        }
    }

    @ReactMethod
    fun hasLogin(promise: Promise) {
        try {
            // Resolves with a plain boolean; only an exception from AccountManager leads to a
            // rejection.
            promise.resolve(AccountManager.instance().hasLogin())
        } catch (e: Exception) {
            LogUtil.error(TAG, "hasLogin error:" + e.message)
            promise.reject(JSApplicationIllegalArgumentException("Could not get login info : " + e.message))
        }
    }
}
