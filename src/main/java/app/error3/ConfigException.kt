/*
 * Internal Exception subclass that carries only a message, with no cause.
 */
package app.error3

internal class ConfigException(errorMessage: String) : Exception(errorMessage)
