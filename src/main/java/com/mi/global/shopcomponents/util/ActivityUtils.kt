/*
 * True only for a non-null Activity that is neither finishing nor destroyed.
 */
package com.mi.global.shopcomponents.util

import android.app.Activity
import android.content.Context

abstract class ActivityUtils {
    companion object {
        fun isActivityAlive(context: Context?): Boolean {
            return context is Activity && !context.isFinishing && !context.isDestroyed
        }
    }
}
