/*
 * Decides whether a device shows an on-screen navigation bar. hasNavigationBar first needs a
 * non-zero system bar height, then lets manufacturer-specific settings rule the bar out, and only
 * after that compares the real display size with the app's size. getNavBarHeight serves both the
 * public check and the size comparison.
 */
package com.mi.global.shopcomponents.util

import android.content.Context
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager

object NavigationBarUtils {

    /**
     * 通过屏幕高度差值检测导航栏
     */
    private fun hasNavBarBySize(context: Context): Boolean {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay

        // 获取真实屏幕尺寸（包含导航栏）
        val realMetrics = DisplayMetrics().apply {
            display.getRealMetrics(this)
        }
        val realHeight = realMetrics.heightPixels
        val realWidth = realMetrics.widthPixels

        // 获取应用可用区域尺寸（不包含导航栏）
        val appMetrics = DisplayMetrics().apply {
            display.getMetrics(this)
        }
        val appHeight = appMetrics.heightPixels
        val appWidth = appMetrics.widthPixels

        // 计算预期高度（应用高度 + 导航栏高度）
        val navBarHeight = getNavBarHeight(context)
        // Any width gap counts as a side bar. Otherwise, for example, with a real height of 2400,
        // an app height of 2260 and a bar of 140, the expected height is 2400, which is not above
        // 2400, and the gap of 140 is positive, so the result is true. With a bar of 200 the
        // expected height of 2460 exceeds 2400, so the result is false.
        val expectedHeight = appHeight + navBarHeight

        // 有导航栏的情况下，实际高度应该接近预期高度
        // 无导航栏的情况下，实际高度等于应用高度
        return when {
            realWidth - appWidth > 0 -> true // 水平方向有差异，可能是左右导航栏
            expectedHeight > realHeight -> false // 预期高度大于真实高度，说明没有导航栏
            realHeight - appHeight > 0 -> true // 垂直方向有差异，可能是底部导航栏
            else -> false
        }
    }

    /**
     * Settings.Global.getInt and Settings.Secure.getInt return the default 0 when the key is
     * absent, so this check and the two below give false on devices without the key.
     */
    private fun isMinNavBarSetting(context: Context): Boolean {
        // 适用于华为手机
        return Settings.Global.getInt(context.contentResolver, "navigationbar_is_min", 0) != 0
    }

    private fun isForceFsgNavBar(context: Context): Boolean {
        // 适用于小米手机
        return Settings.Global.getInt(context.contentResolver, "force_fsg_nav_bar", 0) != 0
    }

    private fun isGestureNavEnabled(context: Context): Boolean {
        // 适用于vivo手机
        return Settings.Secure.getInt(context.contentResolver, "navigation_gesture_on", 0) != 0
    }

    /**
     * Reads the framework dimen navigation_bar_height and returns 0 when that identifier is not
     * found. hasNavigationBar does not take a non-zero value alone as proof of a bar.
     */
    fun getNavBarHeight(context: Context): Int {
        val resources = context.resources
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        var height = 0
        if (id > 0) {
            height = resources.getDimensionPixelSize(id)
        }
        return height
    }

    /**
     * 判断手机是否有导航栏
     *
     */
    fun hasNavigationBar(context: Context): Boolean {
        // 1、判断navBarHeight的高度，如果是0的话，说明没有导航栏
        val navBarHeight = getNavBarHeight(context)
        // A zero height returns before any settings or display lookups are made.
        if (navBarHeight == 0) {
            return false
        }

        // 2. 触屏或者物理实体，物理实体没有导航栏。
        // 3. 完美全面屏虚拟按键隐藏了，也没有导航栏。
        with(VendorChecks) {
            // Each rule needs both its manufacturer match and its setting flag. A device that
            // matches only one of them falls through to the size comparison.
            when {
                isHuawei() && isMinNavBarSetting(context) -> return false
                hasGestureNavigation(context) && isForceFsgNavBar(context) -> return false
                isVivo() && isGestureNavEnabled(context) -> return false
            }
        }
        return hasNavBarBySize(context)
    }

    /**
     * 厂商特定检测逻辑的抽象封装
     */
    object VendorChecks {
        fun isHuawei(): Boolean {
            // Case-sensitive prefix match on Build.MANUFACTURER.
            val manufacturer = android.os.Build.MANUFACTURER
            return manufacturer.startsWith("HUAWEI")
        }

        fun hasGestureNavigation(context: Context): Boolean {
            return RomUtils.isMiui(context)
        }

        fun isVivo(): Boolean {
            val manufacturer = android.os.Build.MANUFACTURER
            // Only the two spellings listed are matched; other mixes of case are not.
            return manufacturer.startsWith("VIVO") ||
                    manufacturer.startsWith("vivo")
        }
    }
}
