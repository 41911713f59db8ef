@file:OptIn(kotlin.contracts.ExperimentalContracts::class)
@file:JvmName("ValueUtilsKt")

package com.mi.global.shopcomponents.util

import android.net.Uri
import java.util.Locale

fun Float.dpToPx(): Int = DensityUtil.dpToPx(this)

fun Float.dpToPxRounded(): Int = DensityUtil.dpToPx(this)

fun Int.pxToDp(): Int = DensityUtil.dpToPx(this.toFloat())

/**
 * Keeps, in order, only the characters that show: control and format characters (such as the
 * zero-width space) are dropped.
 */
fun String.removeInvisibleChars(): String {
    val builder = StringBuilder()
    this.forEach {
        if (!(Character.isISOControl(it) || Character.getType(it) == Character.FORMAT.toInt())) {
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

/** Any value but null and empty strings, collections, maps and arrays. */
fun Any?.isNotEmptyObject(): Boolean {
    kotlin.contracts.contract {
        returns(true) implies (this@isNotEmptyObject != null)
    }
    return !this.isEmpty()
}

fun Any?.isEmptyObject(): Boolean = this.isEmpty()

fun Collection<*>?.isEmptyList(): Boolean = this == null || this.isEmpty()

@JvmName("isEmptyListOf")
fun isEmptyList(list: Collection<*>?): Boolean = list.isEmptyList()

fun isNotNull(value: Any?): Boolean = value != null

fun isEmptyString(text: String?): Boolean = text == null || text.isEmpty()

/** The number the text holds, or 0 when it holds none. */
fun String?.toSafeInt(): Int = this?.trim()?.toIntOrNull() ?: 0

/** The number the text holds, or 0.0 when it holds none. */
fun String?.toSafeDouble(): Double = this?.trim()?.toDoubleOrNull() ?: 0.0

fun Int.intDpToPx(): Int = DensityUtil.intDpToPx(this)
