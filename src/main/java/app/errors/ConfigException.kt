/*
 * Message-only Exception subclass that adds no fields or behavior of its own.
 */
package app.errors

class ConfigException(msg: String): Exception(msg)
