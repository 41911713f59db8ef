/*
 * Holds a result's status, code and message with redirect, retry and bank-retry flags.
 */
package net.calnero.paytm.nativesdk.paymethods.model.processtransaction

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ResultInfo(var resultStatus: String?,
                      var resultCode: String?,
                      var resultMsg: String?,
                      var isRedirect: Boolean?,
                      var retry: Boolean?,
                      var bankRetry: Boolean?) : Serializable {

    /**
     * Strings start null, but the three flags start false rather than null.
     */
    constructor():this(null, null,null, false, false, false)
}
