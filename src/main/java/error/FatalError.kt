/*
 * Error subclass carrying a message; not caught by catch (Exception).
 */
package error

class FatalError(detailMessage: String) : Error(detailMessage)
