/*
 * Error subclass with only a message; catch (Exception) blocks miss it.
 */
package error

class FailureError(detailMessage: String) : Error(detailMessage)
