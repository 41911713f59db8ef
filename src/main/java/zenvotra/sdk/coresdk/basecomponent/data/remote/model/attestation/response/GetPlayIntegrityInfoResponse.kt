/*
 * Holds the parsed reply with a gcp number and optional integrity info, and converts it to the
 * domain PlayIntegrityDataModel.
 */
package zenvotra.sdk.coresdk.basecomponent.data.remote.model.attestation.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import zenvotra.sdk.coresdk.basecomponent.domain.models.model.attestation.PlayIntegrityDataModel
import zenvotra.sdk.coresdk.basecomponent.domain.models.model.attestation.PlayIntegrityInfoModel

@Keep
data class GetPlayIntegrityInfoResponse(
    @SerializedName("gcp_number") val gcpNumber: String = "",
    @SerializedName("integrity_info") val integrityInfo: IntegrityInfo? = null
) {
    /**
     * Nested object under integrity_info, from which only the validity flag is read.
     */
    @Keep
    data class IntegrityInfo(
        @SerializedName("is_valid_integrity") val isValidIntegrity: Boolean = false
    )

    /**
     * A missing integrity_info block maps to a null PlayIntegrityInfoModel rather than to one
     * marked invalid.
     */
    @Keep
    fun mapToModel() = PlayIntegrityDataModel(
        gcpNumber,
        playIntegrityInfoModel = integrityInfo?.let { data ->
            PlayIntegrityInfoModel(
                isValidIntegrity = data.isValidIntegrity
            )
        }
    )
}
