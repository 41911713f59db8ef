/*
 * Error subclass holding a message; escapes catch (Exception) blocks entirely.
 */
package error

class ValidationError(detailMessage: String) : Error(detailMessage)
