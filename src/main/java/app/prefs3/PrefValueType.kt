/*
 * Maps stored integer codes to preference value types; fromCode returns null for any unknown code,
 * such as 6 or -1.
 */
package app.prefs3

internal enum class PrefValueType(val code: Int) {

    STRING(0),
    STRING_SET(1),
    INT(2),
    FLOAT(3),
    LONG(4),
    BOOLEAN(5);

    companion object {

        private val byCode = entries.associateBy { it.code }

        fun fromCode(code: Int): PrefValueType? = byCode[code]
    }
}
