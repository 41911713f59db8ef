package net.calnero.paytm.nativesdk.paymethods.model.processtransaction

import androidx.annotation.Keep
import java.io.Serializable

/** Missing piece of the Paytm SDK's model (see Body): one bank form, by type ("submit", ...). */
@Keep
data class BankFormItem(var type: String?) : Serializable
