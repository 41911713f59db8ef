/*
 * Carries a message to Exception, and its cause stays unset at construction.
 */
package app.errors

class DecodeException(message: String): Exception(message)
