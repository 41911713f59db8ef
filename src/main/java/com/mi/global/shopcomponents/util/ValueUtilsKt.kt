package com.mi.global.shopcomponents.util

import android.net.Uri
import java.util.Locale

fun Float.dpToPx(): Int = DensityUtil.dpToPx(this)

fun Float.dpToPxRounded(): Int = DensityUtil.spToPx(this)

fun Int.pxToDp(): Int = DensityUtil.dpToPx(this.toFloat())

/**
 * Keeps, in order, only characters for which ow.a_2.c returns false.
 */
fun String.removeInvisibleChars(): String {
    val builder = StringBuilder()
    this.forEach {
        if (!ow.a_2.c(it)) {
            builder.append(it)
        }
    }
    return builder.toString()
}

/**
 * False for null, empty, or "null", "(null)" and "<null>" in any letter case.
 */
fun String?.isValidString(): Boolean =
    this != null && this.isNotEmpty() && this.lowercase(Locale.ENGLISH) != "null" && this.lowercase(
        Locale.ENGLISH
    ) != "(null)" && this.lowercase(Locale.ENGLISH) != "<null>"

fun Any?.isNotEmpty() = !this.isEmpty()

/**
 * Only null and empty strings, collections, maps and arrays count; any other value, including 0,
 * is not empty.
 */
fun Any?.isEmpty(): Boolean = when (this) {
    null -> true
    is String -> length == 0
    is Collection<*> -> isEmpty()
    is Map<*, *> -> isEmpty()
    is Array<*> -> size == 0
    else -> false
}

fun String?.isPathEndingWith(path: String?): Boolean {
    if (this.isNotEmpty() && path.isNotEmpty()) {
        val pathUrl = Uri.parse(this).path
        return pathUrl != null && pathUrl.endsWith(path!!)
    }
    return false
}
