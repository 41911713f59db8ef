/*
 * Generic JSON envelope with a success flag, status, message, error code and a typed data payload.
 */
package zenvotra.sdk.coresdk.basecomponent.data.remote.model.attestation.response.base

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * handleApi parses HTTP error bodies into this type and reads only message and errorCode.
 */
@Keep
data class BaseAttestationResponse<out T> (
    @SerializedName("success") val success: Boolean,
    @SerializedName("status") val status: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("error_code") val errorCode: String? = "",
    @SerializedName("data") val data: T?
)
