/*
 * Lets JavaScript set, add to and read a shopping-cart count kept in shared preferences under one
 * key. Each method gets the current activity through getCurrentActivityOrReject, which rejects the
 * promise itself when there is no activity, so callers only return on null. Results below zero are
 * stored as 0. Exceptions inside the try blocks are logged and turned into promise rejections.
 */
package com.mi.global.shopcomponents.yrn.module

import android.app.Activity
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.mi.global.shopcomponents.activity.BaseActivity
import gh.SharedPrefUtil
import wg.LogUtil

class RNCartModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val TAG = "RNCartModule"
    }

    /**
     * JavaScript looks this module up by the name returned here, so changing TAG changes the name
     * used on the JS side.
     */
    override fun getName(): String {
        return TAG
    }

    @ReactMethod
    fun setCartCount(number: Int, promise: Promise) {
        // Negative input is floored at zero, so setCartCount(-3) stores and resolves 0.
        val cNumber = if (number < 0) 0 else number
        try {
            // On null the helper has already rejected the promise, so returning here keeps the
            // promise from being settled twice.
            val currentActivity = getCurrentActivityOrReject(promise) ?: return
            SharedPrefUtil.putInt(
                currentActivity,
                "pref_key_shoppingcart_number",
                cNumber
            )
            LogUtil.info(TAG, "setCartCount,result=$cNumber")
            promise.resolve(cNumber)
        } catch (e: Exception) {
            LogUtil.error(TAG, "setCartCount error: " + e.message)
            promise.reject(JSApplicationIllegalArgumentException("Could not set the cartCount data: " + e.message))
        }
    }

    @ReactMethod
    fun addCartCount(number: Int, promise: Promise) {
        val origin =
            SharedPrefUtil.getInt(currentActivity, "pref_key_shoppingcart_number", 0)

        // Applies a signed delta to the stored value and floors the sum at zero: a stored 2 with
        // number -5 gives -3, which becomes 0; a stored 2 with number 3 gives 5.
        var result = origin + number

        if (result < 0) {
            result = 0
        }

        try {
            val currentActivity = getCurrentActivityOrReject(promise) ?: return

            // Sets BaseActivity's shared static shoppingCartNum to -1 each time a delta is
            // applied; setCartCount does not touch it.
            BaseActivity.shoppingCartNum = -1

            SharedPrefUtil.putInt(currentActivity, "pref_key_shoppingcart_number", result)
            LogUtil.info(TAG, "addCartCount,result=$result")
            promise.resolve(result)
        } catch (e: Exception) {
            LogUtil.error(TAG, "addCartCount error: " + e.message)
            promise.reject(JSApplicationIllegalArgumentException("Could not add the cartCount data: " + e.message))
        }
    }

    @ReactMethod
    fun getCartCount(promise: Promise) {
        try {
            val currentActivity = getCurrentActivityOrReject(promise) ?: return
            val cartCount =
                SharedPrefUtil.getInt(currentActivity, "pref_key_shoppingcart_number", 0)
            // Resolves 0 when the key has never been written, because 0 is the default passed to
            // getInt.
            promise.resolve(cartCount)
            LogUtil.info(TAG, "getCartCount,result=$cartCount")
        } catch (e: Exception) {
            LogUtil.error(TAG, "getCartCount error: " + e.message)
            promise.reject(JSApplicationIllegalArgumentException("Could not get the cartCount data: " + e.message))
        }
    }

    /**
     * Returns the current activity, or null after rejecting the promise with "activity is null"; a
     * caller that gets null must not resolve or reject again.
     */
    private fun getCurrentActivityOrReject(promise: Promise): Activity? {
        val activity = currentActivity
        if (activity == null) {
            promise.reject(JSApplicationIllegalArgumentException("activity is null"))
        }
        return activity
    }
}
