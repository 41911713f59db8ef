/*
 * Pairs a deep link with its order, transaction and cashier request IDs; all fields are nullable.
 */
package net.calnero.paytm.nativesdk.paymethods.model.processtransaction

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DeeplinkInfo(var deepLink: String?,
                        var orderId: String?,
                        var transId: String?,
                        var cashierRequestId: String?) :
    Serializable
