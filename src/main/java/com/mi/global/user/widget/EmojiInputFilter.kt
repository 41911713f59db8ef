/*
 * Blocks an edit whose inserted text contains any character in the pattern's ranges by replacing
 * that insertion with an empty string, and otherwise lets the insertion through unchanged.
 */
package com.mi.global.user.widget

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

// Rejects any input that contains emoji or symbol characters
class EmojiInputFilter : InputFilter {
    private val emojiPattern = Pattern.compile(
            "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
    )

    override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
    ): CharSequence {
        // The whole source is scanned, so one match drops every character of the insertion.
        val matcher = emojiPattern.matcher(source)
        return if (matcher.find()) {
            ""
        } else source
    }
}
