package ek

import android.util.Log

/**
 * Stand-in for the MoEngage SDK's logger (the SDK is not served): messages go to Android's log,
 * under the instance's tag for an instance logger. Level 1 is an error, anything else verbose.
 */
class Logger(private val tag: String) {

    fun print(message: () -> String) {
        write(tag, LEVEL_VERBOSE, null, message)
    }

    companion object {
        private const val TAG = "MoEngage"
        private const val LEVEL_ERROR = 1
        private const val LEVEL_VERBOSE = 5

        fun print(message: () -> String) {
            write(TAG, LEVEL_VERBOSE, null, message)
        }

        fun print(level: Int, throwable: Throwable?, message: () -> String) {
            write(TAG, level, throwable, message)
        }

        private fun write(tag: String, level: Int, throwable: Throwable?, message: () -> String) {
            if (level == LEVEL_ERROR) {
                Log.e(tag, message(), throwable)
            } else {
                Log.v(tag, message(), throwable)
            }
        }
    }
}
