package app.errors

/**
 * The argument is the whole message; no extra field or cause is kept.
 */
class ValidationException(s: String): Exception(s)
