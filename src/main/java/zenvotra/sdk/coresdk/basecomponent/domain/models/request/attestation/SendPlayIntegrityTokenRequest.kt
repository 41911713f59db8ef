/*
 * Request carrying an integrity token together with its device, session and campaign identifiers.
 */
package zenvotra.sdk.coresdk.basecomponent.domain.models.request.attestation

import androidx.annotation.Keep

@Keep
data class SendPlayIntegrityTokenRequest(
    val drmId: String,
    val sessionId: String,
    val campaignId: String,
    val token: String,
)
