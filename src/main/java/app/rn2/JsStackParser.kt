/*
 * Turns a JavaScript stack text into a Throwable that can travel through Java error reporting.
 * Each non-blank line becomes one stack element whose method name is the trimmed line, with an
 * empty class and file and line -1. The raw text is kept for toString. If building the elements
 * fails, a single js_unknown element is used instead, and createThrowable adds a second, logged
 * fallback around the factory.
 */
package app.rn2

import app.util3.Logger

object JsStackParser {
    class JsStackException private constructor(
        message: String,
        private val jsStack: String?,
        private val elements: Array<StackTraceElement>
    ) : Throwable(message) {

        companion object Factory {
            fun fromJsStack(message: String, jsStack: String?): JsStackException {
                return try {
                    // Null or empty text gives an empty stack trace, not the placeholder element.
                    val elements = if (jsStack.isNullOrEmpty()) {
                        emptyArray()
                    } else {
                        // For example, "at a\n\n  at b" splits into three parts; the blank one is
                        // dropped, and the rest become the elements "at a" and "at b".
                        jsStack.split("\n")
                            .mapNotNull { createElement(it.trim()) }
                            .toTypedArray()
                    }
                    JsStackException(message, jsStack, elements)
                } catch (e: Exception) {
                    unknownOrigin("message:$message,exception:$e", jsStack)
                }

            }

            fun unknownOrigin(message: String, jsStack: String?): JsStackException {
                return JsStackException(
                    message,
                    jsStack,
                    arrayOf(StackTraceElement("js_unknown", "js_unknown", "js_unknown", -1))
                )
            }

        }


        /**
         * Reports the parsed JS elements in place of the Java frames where this exception was
         * created.
         */
        override fun getStackTrace(): Array<StackTraceElement> = elements

        /**
         * Appends the raw JS text, or "null" when none was given, after the usual class name and
         * message.
         */
        override fun toString(): String {
            return "${super.toString()}\nOriginal JS Stack:\n$jsStack"
        }
    }

    fun createThrowable(
        message: String,
        jsStack: String?,
    ): JsStackException {
        return try {
            JsStackException.fromJsStack(message, jsStack)
        } catch (e: Exception) {
            Logger.logError("ErrorUtil", "Failed to create throwable from JS stack:$e")
            JsStackException.unknownOrigin("message:$message,exception:$e", jsStack)
        }
    }

    private fun createElement(part: String?): StackTraceElement? {
        if (part.isNullOrEmpty()) {
            return null
        }
        return StackTraceElement(
            "",
            part,    //方法名
            "",     //文件名
            -1                          //行号
        )
    }

}
