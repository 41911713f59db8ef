package defaults

/** Values views fall back to when their callers give none. */
object DefaultValues {
    /** No default style attribute. */
    const val DefStyleAttr = 0
}
