/*
 * Rejects React Native promises and ignores a null promise. Parameter errors always use code "-1"
 * and a prefix, so "id missing" becomes "parameter error:id missing".
 */
package app.rn2

import com.facebook.react.bridge.Promise

object PromiseHelper {

    @JvmStatic
    fun rejectPromise(promise: Promise?, code: String, errorMessage: String) {
        promise?.reject(code, errorMessage)
    }

    @JvmStatic
    fun rejectParameterError(promise: Promise?, extraErrorMessage: String) {
        rejectPromise(
            promise,
            "-1",
            "parameter error:${extraErrorMessage}")
    }

}
