/*
 * Parcelable holder for a single flag telling whether the integrity check passed.
 */
package zenvotra.sdk.coresdk.basecomponent.domain.models.model.attestation

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PlayIntegrityInfoModel(
    val isValidIntegrity: Boolean
) : Parcelable
