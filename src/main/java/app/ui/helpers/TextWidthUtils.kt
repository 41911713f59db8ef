package app.ui.helpers

/**
 * Tells characters that take two columns (Chinese, Japanese and Korean scripts and full-width
 * forms) from the others.
 */
object TextWidthUtils {

    private val wideBlocks = setOf(
        Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS,
        Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A,
        Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS,
        Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION,
        Character.UnicodeBlock.HIRAGANA,
        Character.UnicodeBlock.KATAKANA,
        Character.UnicodeBlock.HANGUL_SYLLABLES,
        Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    )

    /** True when the text's first character is a wide one; false for empty text. */
    fun isWideCharacter(text: String): Boolean {
        if (text.isEmpty()) return false
        val c = text[0]
        if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            // U+FF61 to U+FFDC are the half-width forms of that block.
            return c.code < 0xFF61 || c.code > 0xFFDC
        }
        return Character.UnicodeBlock.of(c) in wideBlocks
    }
}
