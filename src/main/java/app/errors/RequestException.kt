/*
 * Exception subclass passing its message straight to the Exception constructor.
 */
package app.errors

class RequestException(msg: String): Exception(msg)
