/*
 * Builds NameValue instances from a string; @JvmStatic also exposes create as a static Java
 * method.
 */
package app.naming

object NameFactory {
    @JvmStatic
    fun create(name: String): NameValue = NameValue(name)
}
