/*
 * Message-only exception that adds no state beyond what Exception already holds.
 */
package app.errors

class ResourceException(message: String): Exception(message)
