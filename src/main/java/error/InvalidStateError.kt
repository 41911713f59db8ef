/*
 * Error subclass with just a message; catch (Exception) won't catch it.
 */
package error

class InvalidStateError(detailMessage: String) : Error(detailMessage)
