/*
 * Serializable holder for one boolean tracking opt-in flag, written under the key e_t_p.
 */
package app.devicerequest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.network.data.DeviceTrackingPreference")
internal data class DeviceTrackingPreference(@SerialName("e_t_p") val isDataTrackingOptedIn: Boolean)
