/*
 * Mutable pair of a signature string and a timestamp, with equality, hash and text form computed
 * over both fields.
 */
package app.hybrid.bridge

class SecurityInfo(
    var signature: String = "",
    var timestamp: Long = 0,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecurityInfo) return false
        if (this.signature != other.signature) return false
        if (this.timestamp != other.timestamp) return false
        return true
    }

    override fun hashCode(): Int {
        // Both fields are mutable, so changing either one after the object is used as a map key
        // changes its hash.
        return (this.signature.hashCode() * 31) + this.timestamp.hashCode()
    }

    override fun toString(): String {
        return "Security(signature=${this.signature}, timestamp=${this.timestamp})"
    }
}
