/*
 * An InputFilter that rejects any inserted text containing a character from its emoji ranges.
 */
package ui.widget

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**
 * This class is used to reject the input of emojis.
 *
 */
class EmojiFilter : InputFilter {

    private val emojiPattern = Pattern.compile(
        "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
        Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
    )

    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned?, dstart: Int, dend: Int
    ): CharSequence? {
        val emojiMatcher = emojiPattern.matcher(source)
        // Returning an empty string drops the whole inserted chunk, not just the emoji; otherwise
        // source is kept unchanged.
        return if (emojiMatcher.find()) {
            ""
        } else source
    }

}
