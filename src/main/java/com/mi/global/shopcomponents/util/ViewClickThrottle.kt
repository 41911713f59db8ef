/*
 * Click throttling that stores each view's last accepted click time as a view tag, plus a check
 * whether the top running task holds at most one activity.
 */
package com.mi.global.shopcomponents.util

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import android.view.View
import com.mi.global.shopcomponents.IdRes
import java.util.Calendar

object ViewClickThrottle {
    private var TAG_KEY: Int = IdRes.view_click_time

    fun isSingleActivityTask(context: Context): Boolean {
        val value = try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            val list = am?.getRunningTasks(3)
            // Only the first of up to three tasks is inspected; an empty list, a missing service
            // or any exception all report true.
            if (list != null && list.size > 0) {
                val runningTaskInfo = list[0]
                if (runningTaskInfo !== null) runningTaskInfo.numActivities <= 1 else true
            } else {
                true
            }
        } catch (e: Exception) {
            Log.e("TAG", e.toString())
            true
        }
        return value
    }

    /**
     * 点击间隔可配. 默认防抖：500ms 内只允许一次
     *
     * @param view：要防抖的视图
     * @param interval：点击间隔阈值（毫秒）
     * @param action：被防抖的点击逻辑
     */
    fun throttleClick(
        view: View,
        interval: Int = 500,
        action: () -> Unit
    ) {
        // A missing or non-Long tag counts as 0, so the first click passes. Example: interval 500,
        // last 1000: a click at 1400 is ignored, one at 1501 runs and becomes the new last.
        val last = (view.getTag(TAG_KEY) as? Long) ?: 0L
        val now = Calendar.getInstance().timeInMillis
        if (now - last > interval) {
            view.setTag(TAG_KEY, now)
            action()
        }
    }
}
