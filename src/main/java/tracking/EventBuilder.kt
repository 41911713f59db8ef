package tracking

import android.util.Log

/**
 * One custom statistics event: a name and its parameters, sent with send(). The statistics
 * service behind it can't be had here, so a sent event is written to the log.
 */
class EventBuilder(private val eventName: String) {

    private val params = LinkedHashMap<String, Any?>()

    /** Sets one parameter; a later put under the same key replaces it. */
    fun put(key: String, value: Any?): EventBuilder {
        params[key] = value
        return this
    }

    fun send() {
        Log.d(TAG, "$eventName $params")
    }

    private companion object {
        const val TAG = "tracking"
    }
}
