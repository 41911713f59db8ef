/*
 * Groups strings for displaying a payment: amount, header and description text, order ID, bank
 * name and logo; each may be null.
 */
package net.calnero.paytm.nativesdk.paymethods.model.processtransaction

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DisplayFields(var amount: String?,
                         var descriptionText: String?,
                         var headerText: String?,
                         var orderId: String?,
                         var bankName: String?,
                         var bankLogo: String?) : Serializable
