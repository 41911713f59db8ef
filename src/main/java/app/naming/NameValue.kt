/*
 * Wraps a string as a NamedValue whose equality, hash code and string form all come from that
 * string alone.
 */
package app.naming

class NameValue(override val value: String) : NamedValue {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is NameValue && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }


}
