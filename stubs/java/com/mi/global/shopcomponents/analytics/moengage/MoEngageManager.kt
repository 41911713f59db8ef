package com.mi.global.shopcomponents.analytics.moengage

import android.util.Log

/**
 * Stand-in for the app's MoEngage bridge (MoEngage, an analytics and engagement service, is not
 * served and can't be had here): it keeps whether a user is signed in to MoEngage and writes
 * what it would send to the log.
 */
class MoEngageManager private constructor() {

    /** True between a login and a logout. */
    var isUserLoggedIn: Boolean = false
        private set

    fun logout() {
        isUserLoggedIn = false
        Log.i(TAG, "logout")
    }

    internal fun track(name: String, attributes: Map<String, Any>) {
        Log.i(TAG, "event $name $attributes")
    }

    companion object {
        private const val TAG = "MoEngage"

        @JvmStatic
        val instance: MoEngageManager by lazy { MoEngageManager() }
    }
}
