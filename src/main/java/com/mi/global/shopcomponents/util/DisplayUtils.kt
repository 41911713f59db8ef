/*
 * Looks up the Display and the window size for a Context, picking API 30+ calls or the older
 * WindowManager calls according to the SDK level.
 */
package com.mi.global.shopcomponents.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

object DisplayUtils {
    /**
     * 用于区分并兼容 android 11 以下版本
     */
    fun getDisplay2(context: Context): Display {
        // Context.getDisplay is used only for an Activity on API 30+. If it throws, or the context
        // is not an Activity, or the release is older, the default display from WindowManager is
        // returned instead.
        var display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context is Activity) {
            try {
                context.display
            } catch (e: Exception) {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.defaultDisplay
            }
        } else {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay
        }
        return display
    }

    //getDefaultDisplay()和getMetrics()在Android 11（Api30）中已弃用，Api30起改用WindowMetrics
    fun getScreenSize(context: Context): Point {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // On API 30+ the size comes from the bounds of the current window metrics, and on earlier
        // releases from the default display's metrics, so the two branches measure through
        // different APIs.
        val point = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = wm.currentWindowMetrics
            Point(metrics.bounds.width(), metrics.bounds.height())
        } else {
            val metrics = DisplayMetrics()
            val display = wm.defaultDisplay
            display.getMetrics(metrics)
            Point(metrics.widthPixels, metrics.heightPixels)
        }
        return point
    }
}
