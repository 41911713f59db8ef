package com.moengage.pushbase.internal

import config.PushConfig
import campaigns.CampaignPayload
import reporting.NonFatalReporter
import errors.SmallIconMissingException

/**
 * Validate whether push criteria is met or not
 */
internal class DisplayCriteriaValidator {

    /**
     * Is the small icon available.
     * SmallIcon is a mandatory requirement for displaying a push notification.
     */
    fun isSmallIconAvailable(pushConfig: PushConfig): Boolean {
        // A small icon value of -1 means none is configured. The report only records the failure,
        // and the result is recomputed below from the same config.
        NonFatalReporter.reportIfFailed(
            SmallIconMissingException("Small icon is required for displaying push notification")
        ) {
            pushConfig.notificationConfig().meta().smallIcon() != -1
        }
        return pushConfig.notificationConfig().meta().smallIcon() != -1
    }

    /**
     * Is the notification a silent notification?
     */
    fun isSilentNotification(payload: CampaignPayload): Boolean {
        // Only an exact match of the notification type counts as silent.
        return "gcm_silentNotification" == payload.notificationType()
    }

    /**
     * Is the push payload valid?
     * Campaign id, title and message must not be blank for displaying a push notification.
     */
    fun isValidPayload(payload: CampaignPayload): Boolean {
        // All three fields must be non-blank. Any one empty or whitespace-only value rejects the
        // payload.
        return !payload.campaignId().isBlank() &&
            !payload.text().title().isBlank() &&
            !payload.text().message().isBlank()
    }
}
