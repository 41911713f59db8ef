/*
 * Wraps a parent exception as its cause, alongside its own message.
 */
package app.errors

class ChainedException(msg: String, parent: Exception): Exception(msg, parent)
