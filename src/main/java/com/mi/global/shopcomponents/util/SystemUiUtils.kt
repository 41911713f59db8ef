package com.mi.global.shopcomponents.util

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Colours of the system bars around a screen.
 */
object SystemUiUtils {

    /** Paints the navigation bar of the activity's window with the given colour resource. */
    @JvmStatic
    fun setNavigationBarColor(activity: Activity, @ColorRes colorRes: Int) {
        activity.window?.navigationBarColor = ContextCompat.getColor(activity, colorRes)
    }
}
