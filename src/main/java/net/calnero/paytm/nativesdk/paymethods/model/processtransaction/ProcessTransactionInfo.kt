/*
 * Pairs a Head with a Body; either reference may be null.
 */
package net.calnero.paytm.nativesdk.paymethods.model.processtransaction

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ProcessTransactionInfo(var head: Head?,
                                  var body: Body?) : Serializable
