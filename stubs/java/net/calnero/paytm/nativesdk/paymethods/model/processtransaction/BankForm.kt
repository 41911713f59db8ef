package net.calnero.paytm.nativesdk.paymethods.model.processtransaction

import androidx.annotation.Keep
import java.io.Serializable

/** Missing piece of the Paytm SDK's model (see Body): the bank's forms of a transaction. */
@Keep
data class BankForm(var directForms: List<BankFormItem>?) : Serializable
