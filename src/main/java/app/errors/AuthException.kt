/*
 * Exception carrying only a message, with no cause attached to it.
 */
package app.errors

class AuthException(msg: String): Exception(msg)
