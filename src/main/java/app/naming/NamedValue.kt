package app.naming

/**
 * A value known by its text.
 */
interface NamedValue {
    val value: String
}
