package com.mi.global.shopcomponents.crashReport

import android.text.TextUtils
import android.util.Log
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashReporter private constructor() {
    companion object {
        /**
         * Created once, on first access, under a lock, so every caller shares the same key
         * builder.
         */
        val instance: CrashReporter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CrashReporter() }
    }

    /**
     * This builder is never reset, so keys from earlier calls are sent again with every later
     * report.
     */
    private val customKeys = CustomKeysAndValues.Builder()

    /**
     * log the exception together with the thread it was thrown in
     **/
    fun recordException(excThread: Thread?, ex: Throwable) {
        recordExceptionDetails(excThread, ex, null)
    }

    /**
     * log the exception with the thread and an optional message
     *
     * @param msg extra message stored under "exception_msg"; "" when null
     **/
    @Synchronized
    fun recordExceptionDetails(excThread: Thread?, ex: Throwable, msg: String?) {
        customKeys.putString("exception", ex.toString())
        // A report without a thread or message clears those of an earlier one.
        customKeys.putString("thread", excThread?.toString() ?: "")
        customKeys.putString("exception_msg", msg ?: "")
        reportToCrashlytics(ex)
    }

    fun logException(ex: Throwable) {
        recordException(null, ex)
    }

    fun logExceptionWithMessage(ex: Throwable, extraMsg: String) {
        recordExceptionDetails(null, ex, extraMsg)
    }

    /**
     * add a custom key and value that is sent with the reports;
     * an empty key is ignored
     **/
    @Synchronized
    fun setCustomKey(key: String, value: String): CrashReporter {
        if (TextUtils.isEmpty(key)) {
            return this
        }
        customKeys.putString(key, value)
        return this
    }

    @Synchronized
    fun reportToCrashlytics(tr: Throwable) {
        try {
            // Keys are set before recordException so this report carries them.
            FirebaseCrashlytics.getInstance().setCustomKeys(customKeys.build())
            FirebaseCrashlytics.getInstance().recordException(tr)
        } catch (e: Exception) {
            Log.e("CrashReportManager", "recordException: fatal")
            e.printStackTrace()
        }
    }
}
