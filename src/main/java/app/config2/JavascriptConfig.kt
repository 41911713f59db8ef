/*
 * Plain, non-serializable holder for one JavaScript switch, which is on by default.
 */
package app.config2

class JavascriptConfig(
    val isJavascriptEnabled: Boolean,
) {
    /**
     * Written by hand because this is not a data class.
     */
    override fun toString(): String = "JavascriptConfig(isJavascriptEnabled=$isJavascriptEnabled)"

    internal companion object {
        internal fun createDefault() = JavascriptConfig(
            isJavascriptEnabled = true
        )
    }
}
