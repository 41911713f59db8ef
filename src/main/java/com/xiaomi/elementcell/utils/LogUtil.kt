/*
 * Writes error-level messages to the Android log under one fixed tag.
 */
package com.xiaomi.elementcell.utils

import android.util.Log

/**
 * @Description 日志化
 */
object LogUtil {

    fun logError(msg: String) {
        Log.e("SonarLintUtil", msg)
    }
}
