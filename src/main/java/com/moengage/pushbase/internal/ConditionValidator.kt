package com.moengage.pushbase.internal

import android.content.Context
import android.os.Build
import com.moengage.core.internal.model.SdkInstance
import templates.UpdateState
import repository.CampaignRepository
import richnotification.RichNotificationModule
import campaigns.CampaignPayload
import reporting.NonFatalReporter
import sdk.NotInitialisedHandler
import utils.PushUtils
import errors.RichMediaMissingException

internal class ConditionValidator(private val sdkInstance: SdkInstance) {

    private val tag = "PushBase_9.2.1_ConditionValidator"

    /**
     * True when the campaign has no tag or the shown count for its tag is within the payload's limit.
     */
    fun isWithinDisplayLimit(context: Context, payload: CampaignPayload): Boolean {
        // This holds the campaign's tag. A null or blank tag skips the limit check and the
        // repository lookup. Otherwise equality still passes: with maxShowCount 3 and a shown
        // count of 3, the result is true.
        val campaignId = payload.addOnFeatures().tag()
        return campaignId == null ||
            campaignId.isBlank() ||
            PushInstanceProvider.getRepository(context, sdkInstance)
                .getShownCount(payload.addOnFeatures().tag()) <= payload.limits().maxShowCount()
    }

    /**
     * Message to print when checking whether template is supported
     */
    private fun templateSupportedMessage(isTemplateSupported: Boolean): String {
        return "$tag isTemplateSupported() : isTemplateSupported? $isTemplateSupported"
    }

    /**
     * Whether the template can be rendered with the modules present
     */
    private fun isTemplateRenderable(payload: CampaignPayload): Boolean {
        return if (payload.addOnFeatures().isRichPush()) {
            RichNotificationModule.isModulePresent()
        } else {
            true
        }
    }

    fun isTemplateSupported2(
        context: Context,
        payload: CampaignPayload
    ): Boolean {
        // This is true only when the payload asks for rich push, the module is present and the
        // module supports the template. A non-rich payload always returns false.
        var isRichMediaCompatible = false
        // If rich media is supported by the sdk
        if (payload.addOnFeatures().isRichPush() && RichNotificationModule.isModulePresent() &&
            RichNotificationModule.isTemplateSupported(context, payload, sdkInstance)
        ) {
            isRichMediaCompatible = true
        }

        sdkInstance.logger.log {
            templateSupportedMessage(isRichMediaCompatible)
        }
        // The exception is reported only when a rich push arrives without the rich notification
        // module. The report never changes the returned value.
        NonFatalReporter.reportIfFailed(RichMediaMissingException("Rich Notification module is missing which is required to display the push template")) {
            isTemplateRenderable(payload)
        }

        return isRichMediaCompatible
    }

    /**
     * Message to print when checking whether the template update has to be done
     */
    private fun templateUpdateRequiredMessage(isTemplateUpdateRequired: Boolean): String {
        return "$tag isTemplateUpdateRequired() : is template update required? $isTemplateUpdateRequired"
    }

    fun isTemplateUpdateRequired2(templateStateFromApp: UpdateState): Boolean {
        // Either flag is enough. Updating the template or keeping it persistent both count as an
        // update.
        val isTemplateUpdateRequired =
            templateStateFromApp.shouldUpdateTemplate() || templateStateFromApp.shouldKeepPersistent()
        sdkInstance.logger.log {
            templateUpdateRequiredMessage(isTemplateUpdateRequired)
        }
        return isTemplateUpdateRequired
    }

    /**
     * Messages related to checking if the previous campaign should be dismissed before
     * Showing the current push notification
     */
    private fun dismissPreviousCampaignMessage(payload: CampaignPayload): String {
        return "$tag shouldDismissPreviousCampaign() : Checking if previous campaign should be " +
            "dismissed, campaign-id: ${payload.campaignId()}"
    }

    private fun shouldDismissPreviousCampaignMessage(shouldDismissPreviousCampaign: Boolean): String {
        return "$tag shouldDismissPreviousCampaign() : should previous campaign be dismissed? " +
            shouldDismissPreviousCampaign
    }

    /**
     * Check if previous campaign should be dismissed before showing the present campaign
     */
    fun shouldDismissPreviousCampaign2(
        context: Context,
        payload: CampaignPayload
    ): Boolean {
        sdkInstance.logger.log {
            dismissPreviousCampaignMessage(payload)
        }
        // A null last campaign id becomes an empty string. Any differing id, including none
        // stored, means the previous campaign is dismissed.
        val shownCampaignId =
            PushInstanceProvider.getRepository(context, sdkInstance).getLastCampaignId() ?: ""
        val shouldDismiss = shownCampaignId != payload.campaignId()
        sdkInstance.logger.log {
            shouldDismissPreviousCampaignMessage(shouldDismiss)
        }
        return shouldDismiss
    }

    /**
     * Message related to checking if the notification should be persistent
     */
    private fun persistentNotificationMessage(shouldMakeNotificationPersistent: Boolean): String {
        return "$tag shouldMakeNotificationPersistent() : should make notification persistent? " +
            shouldMakeNotificationPersistent
    }

    /**
     * Control method to check if the notification should be made persistent or not
     */
    fun shouldMakeNotificationPersistent2(
        payload: CampaignPayload,
        templateStateFromApp: UpdateState
    ): Boolean {
        // All three must hold. From Android 12 (S) onward the app must also ask to keep it
        // persistent. Below S, an update request alone is enough. For example, on API 30 with
        // persistence enabled and shouldUpdateTemplate true, the result is true.
        val isPersistent = PushBaseUtils.isPersistentEnabled(payload, sdkInstance) &&
            isTemplateUpdateRequired2(templateStateFromApp) &&
            (templateStateFromApp.shouldKeepPersistent() || Build.VERSION.SDK_INT < Build.VERSION_CODES.S)

        sdkInstance.logger.log {
            persistentNotificationMessage(isPersistent)
        }
        return isPersistent
    }

    private fun canShowNotificationMessage(): String {
        return "$tag canShowPushNotificationInCurrentState() : Check if notification can be " + "shown in current state."
    }

    /**
     * Can the push notification be shown?
     * Check if notification can be shown in current state.
     */
    fun canShowPushNotification(context: Context): Boolean {
        sdkInstance.logger.log { canShowNotificationMessage() }
        return PushUtils.canShowNotification(context, sdkInstance)
    }

    private fun minimumCriteriaCheckMessage(payload: CampaignPayload): String =
        "$tag hasMinimumDisplayCriteriaMet() : Validating minimum display criteria, " +
            "campaign-id: ${payload.campaignId()}"

    private fun invalidPayloadMessage(): String =
        "$tag hasMinimumDisplayCriteriaMet() : Not a valid payload."

    private fun missingMetaMessage(): String =
        "$tag hasMinimumDisplayCriteriaMet() : required meta to display push is missing"

    private fun minimumCriteriaMetMessage(payload: CampaignPayload): String =
        "$tag hasMinimumDisplayCriteriaMet() : Minimum display criteria met, " +
            "campaign-id: ${payload.campaignId()}"

    /**
     * Check, if the payload is valid and the configuration has what is needed to display a push.
     */
    fun hasMinimumDisplayCriteria(payload: CampaignPayload): Boolean {
        sdkInstance.logger.log { minimumCriteriaCheckMessage(payload) }
        val validator = DisplayCriteriaValidator()

        // The checks run in order. An invalid payload returns before the small icon check, so no
        // missing-icon report is raised for it.
        when {
            !validator.isValidPayload(payload) -> {
                sdkInstance.logger.log { invalidPayloadMessage() }
                return false
            }
            !validator.isSmallIconAvailable(sdkInstance.config()) -> {
                sdkInstance.logger.log { missingMetaMessage() }
                return false
            }
            else -> {
                sdkInstance.logger.log { minimumCriteriaMetMessage(payload) }
                return true
            }
        }
    }

    private fun alreadyShownCheckMessage(payload: CampaignPayload): String =
        "$tag isCampaignAlreadyShown() : Checking if campaign is shown, campaign-id: " +
            "${payload.campaignId()}"

    private fun alreadyShownMessage(payload: CampaignPayload): String =
        "$tag isCampaignAlreadyShown() : Campaign already shown, ignoring. campaign-id: " +
            "${payload.campaignId()}"

    private fun notShownYetMessage(payload: CampaignPayload): String =
        "$tag isCampaignAlreadyShown() : Campaign is not shown yet, will try to show, " +
            "campaign-id: ${payload.campaignId()}"

    /**
     * Control method to check, if the push campaign has already been shown to the user
     * If it has already been shown, don't show the notification.
     */
    fun isCampaignAlreadyShown2(context: Context, payload: CampaignPayload): Boolean {
        sdkInstance.logger.log { alreadyShownCheckMessage(payload) }
        val repository: CampaignRepository = PushInstanceProvider.getRepository(context, sdkInstance)
        // When the payload bundle says to skip the shown check, the repository is never queried
        // and the result is false.
        val isAlreadyShown = !PushBaseUtils.shouldSkipShownCheck(payload.payloadBundle()) &&
            repository.isCampaignShown(payload.campaignId())

        if (isAlreadyShown) {
            sdkInstance.logger.log { alreadyShownMessage(payload) }
            return true
        }

        sdkInstance.logger.log { notShownYetMessage(payload) }
        return false
    }

    fun isValidChannel(channelId: String, system: Boolean): Boolean {
        // Validation is delegated along with the NotInitialisedHandler instance.
        return ChannelValidator.isValid(
            channelId, system, NotInitialisedHandler
                .instance()
        )
    }
}
