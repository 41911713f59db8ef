/*
 * Filters edits to a number field so the text keeps at most one dot and two digits after it.
 */
package com.xiaomi.elementcell.font.filter

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

/**
 * 输入限制，仅允许输入小数点后2位
 */
class DecimalInputFilter : InputFilter {

    companion object {
        private val sPattern = Pattern.compile("[0-9]*")
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Deletions pass through unchanged.
        if (TextUtils.isEmpty(source)) {
            return null
        } else if (dest != null) {
            val destText = dest.toString()
            if (destText.contains(".")) {
                val dotIndex = destText.indexOf(".")
                // Text after the edit; e.g. "1.25" with "3" appended becomes "1.253", four
                // characters from the dot, so it is rejected with an empty string.
                val result = destText.replaceRange(dstart, dend, source.toString().substring(start, end))
                val resultDot = result.indexOf('.')
                if (result.lastIndexOf('.') != resultDot || (resultDot >= 0 && result.length - resultDot > 3)) {
                    return ""
                }
                // Edits after the dot of a value with two decimals pass only if they replace text.
                if (dend > dotIndex && destText.length - dotIndex > 2) {
                    return dest.subSequence(dstart, dend).let {
                        if (it.isNotEmpty()) source else it
                    }
                }
            }
            return source
        }
        return null
    }
}
