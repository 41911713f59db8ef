/*
 * Request fields identifying device, session and campaign to fetch integrity information.
 */
package zenvotra.sdk.coresdk.basecomponent.domain.models.request.attestation

import androidx.annotation.Keep

@Keep
data class GetPlayIntegrityInfoRequest(
    val drmId: String,
    val sessionId: String,
    val campaignId: String,
)
