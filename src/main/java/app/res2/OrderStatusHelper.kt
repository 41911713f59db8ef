package app.res2

import com.google.gson.Gson

/**
 * Helpers of the order-status row of the user center.
 */
object OrderStatusHelper {

    private val gson = Gson()

    /**
     * A key that changes whenever the status list's content does, so the row rebinds only then;
     * a missing list gives "".
     */
    fun buildStatusKey(statusList: List<*>?): String = if (statusList == null) "" else gson.toJson(statusList)
}
