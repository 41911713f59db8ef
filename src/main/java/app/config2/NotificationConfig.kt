/*
 * Serializable notification settings: small and large icon drawable resources, a packed color int,
 * and flags for drawer stacking, back-stack building, large-icon display and direct heads-up
 * posting. A six-argument constructor fills in the heads-up flag, and defaultConfig supplies
 * values for all seven fields.
 */
package app.config2

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.NotificationConfig")
internal data class NotificationConfig(
    @DrawableRes val smallIcon: Int,
    @DrawableRes val largeIcon: Int,
    @ColorInt val notificationColor: Int,
    val isMultipleNotificationInDrawerEnabled: Boolean,
    val isBuildingBackStackEnabled: Boolean,
    val isLargeIconDisplayEnabled: Boolean,
    val isDirectPostingForHeadsUpEnabled: Boolean
) {
    /**
     * Lets callers leave out the heads-up flag by delegating to the primary constructor with that
     * flag set to false; the generated serializer uses only the primary constructor.
     */
    constructor(
        @DrawableRes smallIcon: Int,
        @DrawableRes largeIcon: Int,
        @ColorInt notificationColor: Int,
        isMultipleNotificationInDrawerEnabled: Boolean,
        isBuildingBackStackEnabled: Boolean,
        isLargeIconDisplayEnabled: Boolean
    ) : this(
        smallIcon,
        largeIcon,
        notificationColor,
        isMultipleNotificationInDrawerEnabled,
        isBuildingBackStackEnabled,
        isLargeIconDisplayEnabled,
        false
    )

    companion object {
        fun defaultConfig(): NotificationConfig {
            // Both icons and the color default to -1. The back-stack and large-icon flags default
            // to on, and the other two flags default to off.
            return NotificationConfig(
                smallIcon = -1,
                largeIcon = -1,
                notificationColor = -1,
                isMultipleNotificationInDrawerEnabled = false,
                isBuildingBackStackEnabled = true,
                isLargeIconDisplayEnabled = true,
                isDirectPostingForHeadsUpEnabled = false
            )
        }
    }
}
