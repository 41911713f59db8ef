/*
 * Request header values: version, timestamp, channel and transaction token, all as nullable
 * strings.
 */
package net.calnero.paytm.nativesdk.paymethods.model.processtransaction

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Head(var version: String?,
                var requestTimestamp: String?,
                var channelId: String?,
                var txnToken: String?) : Serializable
