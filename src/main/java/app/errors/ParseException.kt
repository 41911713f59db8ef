/*
 * Message-only exception whose getCause returns null unless initCause is called later.
 */
package app.errors

class ParseException(msg: String): Exception(msg)
