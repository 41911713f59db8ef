/*
 * Formats and filters log output for the adapters: log data is appended to messages, throwables
 * become stack-trace text, config levels are compared with the numeric Logger levels, and printLog
 * routes the final text to android.util.Log.
 */
package logger

import android.util.Log
import app.config.RemoteLogConfig
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import model.DebuggerState
import model.LogData
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException

/**
 * Util class for handling logs
 */
internal object LogUtil {
    private const val tag = "Core__LogUtil "

    /**
     * Json format used for encoding log related data
     */
    private val jsonFormat = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }

    fun appendLogData(logData: List<LogData>, message: String): String {
        var logUtilMessage = message
        logData.forEach {
            // Each entry adds "{ key: value} " with a trailing space; for example, "sync" with the
            // entry k=1 becomes "sync{ k: 1} ". An empty list returns the message unchanged.
            logUtilMessage += "{ ${it.key}: ${it.value}} "
        }
        return logUtilMessage
    }

    /**
     * Helper method for encoding log related data class to their JSON representation
     */
    fun <E> serializeData(serializer: SerializationStrategy<E>, dataToEncode: E): String {
        return try {
            jsonFormat.encodeToString(serializer, dataToEncode)
        } catch (exception: SerializationException) {
            // On a SerializationException the error is logged and the object's toString() is
            // returned instead of JSON.
            Logger.logTo(
                level = Logger.ERROR,
                throwable = exception,
                message = { "${tag}getSerializedEncodedData():" }
            )
            dataToEncode.toString()
        }
    }

    fun stackTraceToString(e: Throwable?): String {
        if (e == null) {
            return ""
        }
        var cause: Throwable? = e
        // Walks the whole cause chain. If any cause is an UnknownHostException, the stack trace is
        // omitted and an empty string is returned.
        while (cause != null) {
            if (cause is UnknownHostException) {
                // no stack trace for failures caused by an unknown host
                return ""
            }
            cause = cause.cause
        }
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    /**
     * Only an enabled state whose expiry is later than currentTime passes, so an expiry of -1
     * fails for any non-negative currentTime.
     */
    fun shouldLogDebugger(debuggerLogConfig: DebuggerState, currentTime: Long) =
        (debuggerLogConfig.enabled && debuggerLogConfig.expiry > currentTime)

    /**
     *  Verifies whether logging is enabled or not
     */
    fun isLoggable(logConfig: RemoteLogConfig, logLevel: Int) =
        logConfig.loggingEnabled && logConfig.logLevel >= logLevel

    /**
     * Adds the print using the Android logger
     */
    fun printLog(
        level: Int,
        tag: String,
        subTag: String,
        message: String,
        throwable: Throwable?
    ) {
        val finalMessage = if (subTag.isNullOrBlank()) message else "$subTag $message"
        // The blank check looks at message, not finalMessage, so a blank message prints nothing
        // even when a sub tag is present.
        if (message.isNullOrBlank()) {
            return
        }
        when (level) {
            Logger.ERROR -> {
                // Only ERROR attaches the throwable to the log call; WARNING and INFO print the
                // text alone.
                if (throwable != null) {
                    Log.e(tag, finalMessage, throwable)
                } else {
                    Log.e(tag, finalMessage)
                }
            }
            Logger.WARNING -> Log.w(tag, finalMessage)
            Logger.INFO -> Log.i(tag, finalMessage)
            Logger.DEBUG -> printChunked(Log.DEBUG, tag, finalMessage)
            Logger.VERBOSE -> printChunked(Log.VERBOSE, tag, finalMessage)
            else -> {
            }
        }
    }

    private fun printChunked(level: Int, tag: String, message: String) { //splitting the data into chunk of hard limit 4 * 1000
        var key = message
        // For example, a 9500-character message prints as pieces of 4000, 4000 and 1500
        // characters, in order.
        while (key.length > 4 * 1000) {
            val chunk = key.substring(0, 4 * 1000)
            Log.println(level, tag, chunk)
            key = key.substring(4 * 1000)
        }
        Log.println(level, tag, key)
    }
}
