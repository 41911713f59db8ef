package net.calnero.paytm.nativesdk.paymethods.model.processtransaction

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Missing piece of the Paytm payment SDK's process-transaction model (the SDK, a billing
 * service, can't be had here): the body of the response, beside its Head.
 */
@Keep
data class Body(var resultInfo: ResultInfo?,
                var deepLinkInfo: DeeplinkInfo?,
                var displayField: DisplayFields?,
                var bankForm: BankForm?) : Serializable
