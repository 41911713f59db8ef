/*
 * Wraps a single integrity flag read from JSON and maps it to the domain PlayIntegrityInfoModel.
 */
package zenvotra.sdk.coresdk.basecomponent.data.remote.model.attestation.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import zenvotra.sdk.coresdk.basecomponent.domain.models.model.attestation.PlayIntegrityInfoModel

/**
 * Reads the key is_integrity_valid, not the is_valid_integrity used by
 * GetPlayIntegrityInfoResponse.
 */
@Keep
data class SendPlayIntegrityTokenResponse(
    @SerializedName("is_integrity_valid") val isValidIntegrity: Boolean = false
) {
    @Keep
    fun mapToModel() = PlayIntegrityInfoModel(isValidIntegrity = isValidIntegrity)
}
