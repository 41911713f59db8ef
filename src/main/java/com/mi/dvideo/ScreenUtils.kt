/*
 * Collects static display helpers: unwrapping a Context to its Activity, toggling full-screen
 * system UI, reading bar and screen sizes, and formatting millisecond durations as clock text.
 * hideSystemUi and showSystemUi work as a pair through a shared map. Hiding saves the window's
 * current system UI flags so a later show can put them back, and a show with no earlier hide
 * restores 0.
 */
package com.mi.dvideo

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import java.lang.reflect.Method
import java.util.Formatter
import java.util.Locale

object ScreenUtils {

    // Saved system UI visibility, keyed by the window's hash code
    private val windowWindowHashMap = mutableMapOf<Int, Int?>()

    /**
     * Get AppCompatActivity from context
     */
    private fun getAppCompatActivity(context: Context?): AppCompatActivity? {
        // Unwraps only appcompat ContextThemeWrapper layers, unlike getActivity, which follows any
        // ContextWrapper; other contexts give null.
        return when (context) {
            is AppCompatActivity -> context
            is ContextThemeWrapper -> getAppCompatActivity(context.baseContext)
            else -> null
        }
    }

    /**
     * if there is a navigation bar, then return true else return false
     */
    fun hasNavigationBar(context: Context): Boolean {
        val res = context.resources
        val resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android")
        // Starts from the platform's config_showNavigationBar resource, or false when that
        // resource is absent.
        var hasNavigationBar = if (resourceId > 0) res.getBoolean(resourceId) else false
        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val method: Method = systemPropertiesClass.getMethod("get", String::class.java)
            // The qemu.hw.mainkeys system property, read by reflection, overrides the resource:
            // "1" means no navigation bar and "0" means one. Any other value keeps the resource
            // result, and reflection failures are ignored.
            val navBarOverride = method.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {
            // Ignore
        }
        return hasNavigationBar
    }

    fun hideSystemUi(context: Context) {
        // The action bar animation is turned off so the bar disappears at once.
        getAppCompatActivity(context)?.supportActionBar?.setShowHideAnimationEnabled(false)
        getAppCompatActivity(context)?.supportActionBar?.hide()
        val window = getActivity(context)?.window
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val key = window.hashCode()
        val windowFlag = window?.decorView?.systemUiVisibility
        // The previous flags are saved before being overwritten so showSystemUi can restore them;
        // a second hide on the same window replaces the saved value with the already hidden flags.
        windowWindowHashMap[key] = windowFlag
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
    }

    fun showSystemUi(context: Context) {
        getAppCompatActivity(context)?.supportActionBar?.setShowHideAnimationEnabled(false)
        getAppCompatActivity(context)?.supportActionBar?.show()
        val window = getActivity(context)?.window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Falls back to 0, the default visibility, when no hide was recorded for this window.
        val systemUiVisibility = windowWindowHashMap[window.hashCode()] ?: 0
        window?.decorView?.systemUiVisibility = systemUiVisibility
    }

    fun formatTime(timeMs: Long): String {
        // Values of zero or less, and values of a full day (86,400,000 ms) or more, show as 00:00.
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00"
        }
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        val stringBuilder = StringBuilder()
        val mFormatter = Formatter(stringBuilder, Locale.ENGLISH)
        // Hours appear only when non-zero. For example, 3,725,000 ms gives 3725 s, which is 1
        // hour, 2 minutes and 5 seconds, printed as 1:02:05; 65,000 ms prints 01:05.
        return if (hours > 0) {
            mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            mFormatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    fun getNavigationBarHeight(context: Context): Int {
        val res = context.resources
        val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return res.getDimensionPixelSize(resourceId)
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the platform has no status_bar_height dimension.
        return if (resId > 0) {
            context.resources.getDimensionPixelSize(resId)
        } else 0
    }

    fun getActivity(context: Context?): Activity? {
        // Follows baseContext links until an Activity is found, so wrapped contexts still resolve;
        // a chain that ends anywhere else gives null.
        return when (context) {
            null -> null
            is Activity -> context
            is ContextWrapper -> getActivity(context.baseContext)
            else -> null
        }
    }
}
