package com.mi.global.shopcomponents.util

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import android.view.View
import colorres.DesignDefaults
import java.util.Calendar

@Suppress("MemberVisibilityCanBePrivate")
object ClickThrottleUtils {
    private var tagKey = DesignDefaults.lastClickTimeTag

    /**
     * Runs [action] only if more than [interval] ms have passed since the last accepted click on [view].
     * The time of that click is kept in the view's tag.
     */
    fun throttleClick(
        view: View,
        interval: Int = 500,
        action: () -> Unit
    ) {
        val lastClickTime: Long = view.getTag(tagKey) as? Long ?: 0
        val nowTime = Calendar.getInstance().timeInMillis

        if (nowTime - lastClickTime > interval) {
            view.setTag(tagKey, nowTime)
            action()
        }
    }

    @Suppress("DEPRECATION")
    fun isTopActivityRoot(context: Context): Boolean {
        var result = true
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            if (am != null) {
                val tasks = am.getRunningTasks(3)
                if (tasks != null && tasks.size > 0) {
                    val taskInfo = tasks[0]
                    if (taskInfo != null) {
                        result = !(taskInfo.numActivities > 1)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("TAG", e.toString())
        }
        return result
    }
}
