/*
 * Exception built from a message alone, with no cause or extra fields.
 */
package app.errors

class ValidationException(message: String): Exception(message)
