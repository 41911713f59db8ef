/*
 * Plain Exception subclass that stores a message and nothing more.
 */
package app.errors

class CacheException(msg: String): Exception(msg)
