/*
 * Holds three independent helpers. Two read the running task list from ActivityManager: one checks
 * whether a package name appears in any task's top or base activity, the other checks whether the
 * front task has at most one activity. The third drops clicks that come too soon after the last
 * accepted one, keeping that time as a tag on the view.
 */
package com.mi.global.shopcomponents.util

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import android.view.View
import com.mi.global.shopcomponents.ViewIds
import java.util.Calendar

object ClickUtils {
    private var clickTagKey : Int = ViewIds.clickTimeTag

    fun isPackageOnTop(context: Context, packName: String): Boolean {
        var result = false
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            if (am != null) {
                // At most 100 tasks are scanned, and matching is by substring, so any class name
                // containing packName counts.
                val list = am.getRunningTasks(100)
                for (info in list) {
                    val name = info.topActivity?.className
                    if (name != null && name.contains(packName)) {
                        result = true
                        break
                    }
                    if (info.baseActivity?.className?.contains(packName) == true) {
                        result = true
                        break
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception leaves the result false.
            Log.e("TAG", e.toString())
        }
        return result
    }

    fun isRootActivity(context: Context): Boolean {
        // Starting at true means a missing service, an empty task list or an exception all report
        // root.
        var isRoot = true
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            if (am != null) {
                val tasks = am.getRunningTasks(3)
                if (tasks != null && tasks.size > 0) {
                    val info = tasks[0]
                    if (info != null) {
                        // Only the first task is checked, and zero or one activities both count as
                        // root.
                        isRoot = info.numActivities <= 1
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("TAG", e.toString())
        }
        return isRoot
    }

    fun throttleClick(view: View, interval: Int = 500, action: () -> Unit) {
        val lastClickTime = view.getTag(clickTagKey)
        // Stays zero when no Long tag is stored, so the first click on a view always passes.
        var lastClickLong = 0L

        if (lastClickTime is Long) {
            lastClickLong = lastClickTime
        }

        val current = Calendar.getInstance().timeInMillis
        // With the last accepted click at 1000 and an interval of 500, a click at 1500 is dropped
        // and one at 1501 runs. Only accepted clicks update the stored time.
        if (current - lastClickLong > interval) {
            view.setTag(clickTagKey, current)
            action()
        }
    }
}
