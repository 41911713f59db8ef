/*
 * Records exceptions to Firebase Crashlytics through one shared instance, attaching keys for the
 * exception, its thread and an optional message. The plain record methods go through
 * recordDetailed, which writes those keys into a long-lived builder that putCustomKey also fills,
 * then sendToCrashlytics sends that builder's keys with the exception. recordMiRNCrash uses a
 * fresh builder instead. Methods that touch the shared builder are synchronized on the instance.
 */
package app.crashreport

import android.text.TextUtils
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger

class CrashReportManager private constructor() {
    companion object {
        private const val TAG = "CrashReportManager"

        /**
         * SYNCHRONIZED mode means only one CrashReportManager is built, even if several threads
         * ask for it first at the same time.
         */
        private val instanceLazy = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CrashReportManager()
        }
        
        val instance by instanceLazy

        /** The one instance, made on first use (callers name it so). */
        fun getInstanceLazy(): CrashReportManager = instance
    }

    // Keys collected here are sent along with every exception recorded through sendToCrashlytics.
    private var keysBuilder = CustomKeysAndValues.Builder()

    private fun addExceptionKeys(
        targetKeys: CustomKeysAndValues.Builder,
        throwable: Throwable,
        thread: Thread?,
        message: String?
    ) {
        targetKeys.putString("exception", throwable.toString())
        // A report without a thread or message clears those of an earlier one.
        targetKeys.putString("thread", thread?.toString() ?: "")
        targetKeys.putString("exception_msg", message ?: "")
    }

    fun recordThreadException(thread: Thread?, exception: Throwable) {
        recordDetailed(thread, exception, null)
    }

    @Synchronized
    fun recordDetailed(thread: Thread?, exception: Throwable, exceptionMessage: String?) {
        // keysBuilder is never cleared, so keys from putCustomKey are sent again with later
        // exceptions unless a later call overwrites them.
        addExceptionKeys(keysBuilder, exception, thread, exceptionMessage)
        sendToCrashlytics(exception)
    }

    fun recordThrowable(exception: Throwable) {
        recordThreadException(thread = null, exception = exception)
    }

    fun recordWithExtraMessage(exception: Throwable, extraMsg: String) {
        recordDetailed(null, exception, extraMsg)
    }

    fun recordMiRNCrash(throwable: Throwable, extraMsg: String, mirnParams: Map<*, *>) {
        try {
            // This builder is separate from keysBuilder, so keys from putCustomKey are not added
            // by this call.
            CustomKeysAndValues.Builder().apply {
                addExceptionKeys(this, throwable, Thread.currentThread(), extraMsg)

                // Every key and value must be a String; any other type makes the cast throw, the
                // catch logs it, and nothing is recorded.
                for ((key, value) in mirnParams) {
                    putString(key as String, value as String)
                }}.run {
                FirebaseCrashlytics.getInstance().apply {
                    setCustomKeys(this@run.build())
                    recordException(throwable)
                }
            }
        } catch (e: Exception) {
            Logger.d(TAG, "postMiRNCrash failed: $e")
        }
    }

    @Synchronized
    fun putCustomKey(key: String, value: String): CrashReportManager {
        // Empty keys are skipped. Returning this lets calls chain, as in putCustomKey("a",
        // "1").putCustomKey("b", "2").
        if (TextUtils.isEmpty(key)) return this
        keysBuilder.putString(key, value)
        return this
    }

    @Synchronized
    fun sendToCrashlytics(th: Throwable){
        try {
            // Keys are set before the exception is recorded so that the report carries them. Any
            // exception from Crashlytics is caught and logged, so callers never see it.
            FirebaseCrashlytics.getInstance().setCustomKeys(keysBuilder.build())
            FirebaseCrashlytics.getInstance().recordException(th)
        } catch (e: Exception) {
            Logger.d(TAG, "recordException: fatal")
            e.printStackTrace()
        }
    }
}
