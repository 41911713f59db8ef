/*
 * Declares device, preference, sign-in and crash-report calls that the hosting app implements.
 */
package bridge

import android.app.Activity
import android.content.Context

/**
 * Device, preference, account and crash-report services of the hosting app.
 */
interface DeviceBridge {
    fun getChannel2(): String
    fun isTestMode(): Boolean
    fun putBoolean(context: Context, key: String, value: Boolean)
    fun getSystemVersion(): String
    /**
     * The default may be null, but the return type is a non-null String. An implementation must
     * therefore return some string even when the key is missing and the default is null.
     */
    fun getString(context: Context, key: String, defaultValue: String?): String
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean
    /**
     * action is a callback handed to the implementation, which decides whether and when it runs.
     */
    fun openAccount(action: () -> Unit, activity: Activity?, pageFields: String?)
    fun hasLogin(): Boolean
    fun isLoggedIn(): Boolean
    fun reportException(thread: Thread?, exception: Throwable, pageCode: String?)
    fun reset()
    fun getAppVersion(): String
    fun putString(context: Context, key: String, value: String?)
}
