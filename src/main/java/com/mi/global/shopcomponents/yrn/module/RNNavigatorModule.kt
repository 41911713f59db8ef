/*
 * Passes JS navigation requests, given as JSON strings, to Navigator and reports the outcome as
 * Soul.Result JSON. A missing activity or a thrown exception rejects the promise with the FAIL
 * code. A navigation that returns false still resolves, with a success flag of false. When the
 * activity is a BaseReactActivity, a soul command is built before navigating, and for one specific
 * id a successful navigation passes the promise to soul.send instead of resolving it here. back
 * gives no result to JS.
 */
package com.mi.global.shopcomponents.yrn.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.mi.global.shopcomponents.react.activity.BaseReactActivity
import gg.Soul
import me.Navigator
import org.json.JSONObject

class RNNavigatorModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "RNNavigatorModule"

    @ReactMethod
    fun navigate(jsonString: String, promise: Promise) {
        // With no activity the promise is rejected with the FAIL code as a string, and nothing
        // else runs.
        val currentActivity = currentActivity ?: run {
            promise.reject(Soul.Code.FAIL.code().toString(), "currentActivity is null")
            return
        }

        // Only BaseReactActivity has a soul. Other activities navigate and resolve at once.
        if (currentActivity is BaseReactActivity) {

            try {
                // The JSON is parsed only to read "id"; optString yields "" when the key is
                // absent, and a malformed string throws, which is caught below.
                val obj = JSONObject(jsonString)
                val id = obj.optString("id")
                val soul = currentActivity.soul
                // The command is built before navigating so that it can be sent once navigation
                // succeeds.
                val command = soul.buildCommand("navigate", id)

                val result = Navigator.navigate(currentActivity, jsonString)

                // For this id a successful navigation does not settle the promise here; soul.send
                // receives it. A failed one resolves with the FAIL code, "navigate failed" and
                // false.
                if ("mistore.trade-in" == id) {
                    if (result) {
                        currentActivity.soul.send(command, promise)
                    } else {
                        promise.resolve(
                            Soul.Result(
                                Soul.Code.FAIL.code().toString(), "navigate failed", false
                            ).toJson()
                        )
                    }
                } else {
                    // For every other id the result maps to the SUCCESS or FAIL code with a
                    // matching message; false is resolved, not rejected.
                    val code = if (result) Soul.Code.SUCCESS.code() else Soul.Code.FAIL.code()
                    promise.resolve(
                        Soul.Result(
                            code.toString(), if (result) "Navigate success" else "Navigate failed", result
                        ).toJson()
                    )
                }
            } catch (e: Exception) {
                promise.reject(Soul.Code.FAIL.code().toString(), e.message)
            }
        } else {
            try {
                // Other activities give the same resolved result shape, but no soul command is
                // involved.
                val result = Navigator.navigate(currentActivity, jsonString)
                val code = if (result) Soul.Code.SUCCESS.code() else Soul.Code.FAIL.code()
                promise.resolve(Soul.Result(code.toString(), if (result) "Navigate success" else "Navigate failed", result).toJson())
            } catch (e: Exception) {
                promise.reject(Soul.Code.FAIL.code().toString(), e.message)
            }
        }
    }

    @ReactMethod
    fun back(options: ReadableMap) {
        // Does nothing when there is no current activity, and JS is not told either way.
        currentActivity?.let { Navigator.back(it, options) }
    }
}
