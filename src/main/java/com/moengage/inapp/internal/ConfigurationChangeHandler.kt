/*
 * Re-renders in-app campaigns after an activity's orientation changes, using state stored in
 * LinkResultListener and in activityData. saveLastInAppShownData stores each shown campaign:
 * transient and persistent metas go into a nudge map keyed by activity class name, and any other
 * meta becomes the single current meta. onConfigurationChanged compares the current activity with
 * activityData. When the same activity class now has a different orientation, it dismisses the
 * stored campaigns and schedules a re-render for each one, then records the new state.
 * showInAppOnConfigurationChange checks one stored campaign against the recorded orientation and
 * either attaches a rebuilt view or drops the campaign from the cache.
 */
package com.moengage.inapp.internal

import aj.SdkInstanceRegistry
import android.app.Activity
import android.view.View
import cn.ActivityData
import cn.InAppMeta
import cn.NudgeInAppMeta
import cn.PersistentInAppMeta
import cn.TransientInAppMeta
import com.moengage.core.internal.model.SdkInstance
import ek.Logger
import ln.LinkResultListener
import pm.InAppControllerProvider
import pm.InAppMetaBuilder
import pm.ViewUtils
import yl.PushUtils
import zm.CampaignPayload

internal class ConfigurationChangeHandler private constructor() {
    private val tag: String = "InApp_9.2.1_ConfigurationChangeHandler"
    /**
     * Holds the class name and orientation of the last activity seen. Comparisons read it before
     * updateActivityData overwrites it.
     */
    private val activityData: ActivityData = ActivityData()

    /**
     * Dismiss & Re-render the InApps on Configuration Change if required
     */
    private fun handleOrientationChange(activity: Activity, shouldDismissInApp: Boolean) {
        Logger.print { "$tag handleInAppsOnOrientationChange() : Dismiss & Re-render InApp if required" }
        // Example: activityData has MainActivity in portrait and MainActivity is now in landscape,
        // so the result is true. A different activity class always gives false, whatever its
        // orientation.
        if (isOrientationChanged(activity)) {
            Logger.print { "$tag handleInAppsOnOrientationChange() : Orientation of Activity is changed" }
            // Nudges are handled first, so the early returns below skip only the general campaign.
            dismissAndReRenderNudges(activity, shouldDismissInApp)
            val currentMeta = LinkResultListener.getCurrentMeta() ?: return

            val sdkInstance = SdkInstanceRegistry.instanceFor(currentMeta.instanceId()) ?: return
            // When shouldDismissInApp is false, the general campaign is not dismissed, but its
            // re-render is still scheduled.
            if (shouldDismissInApp) {
                InAppControllerProvider.controllerFor(sdkInstance).viewHandler()
                    .dismissOnConfigurationChange(activity, currentMeta)
            }
            InAppTasks.scheduleReRender(activity, sdkInstance, currentMeta)
        }
    }

    /**
     * Returns true if Activity Orientation is changed OR false
     */
    private fun isOrientationChanged(activity: Activity) =
        activity.javaClass.name == activityData.activityName && activityData.orientation != activity.resources.configuration.orientation

    private fun dismissAndReRenderNudges(activity: Activity, shouldDismissInApp: Boolean) {
        Logger.print {
            "$tag dismissAndReRenderNudgeCampaignsIfRequired() : " +
                "Dismissing Nudge InApp campaigns & Clearing Cache, shouldDismissInApp: $shouldDismissInApp "
        }
        val activityClassName = activity.javaClass.name
        // With shouldDismissInApp false, nudges are neither dismissed nor re-rendered.
        if (shouldDismissInApp) {

            (LinkResultListener.getNudgeMetaMap()[activityClassName]
                as? MutableList<InAppMeta>)?.forEach { inAppConfigMeta ->
                val sdkInstance = SdkInstanceRegistry.instanceFor(inAppConfigMeta.instanceId()) ?: return@forEach
                sdkInstance.logger.print {
                    "$tag dismissAndReRenderNudgeCampaignsIfRequired() : Dismissing Nudge:$inAppConfigMeta"
                }
                InAppControllerProvider.controllerFor(sdkInstance).viewHandler()
                    .dismissOnConfigurationChange(activity, inAppConfigMeta)
                // Each nudge's re-render is posted to the main thread. The general campaign's
                // re-render in handleOrientationChange is scheduled directly.
                PushUtils.runOnMainThread {
                    InAppTasks.scheduleReRender(activity, sdkInstance, inAppConfigMeta)
                }
            }
        }
    }

    /**
     * Updates current activity name & Orientation
     */
    private fun updateActivityData(activity: Activity) {
        try {
            val currentActivityName = activity.javaClass.name
            if (currentActivityName != activityData.activityName) {
                // The orientation is written on every call, so the next comparison is against this
                // activity's current state.
                activityData.activityName = currentActivityName
            }
            activityData.orientation = activity.resources.configuration.orientation
            Logger.print {
                "$tag updateActivityData() : configChangeMeta: configChangeMeta:" +
                    "[${activityData.activityName}, ${activityData.orientation}]"
            }
        } catch (throwable: Throwable) {
            Logger.print(1, throwable) { "$tag updateActivityData() : exception encountered, resetting data" }
            // If recording fails, both caches are emptied rather than kept against stale activity
            // data.
            clearConfigCache()
        }
    }

    /**
     * Clears the cache [LinkResultListener]
     */
    private fun clearConfigCache() {
        // Clears the general meta and every activity's nudge list; activityData is left unchanged.
        LinkResultListener.setCurrentMeta(null)
        LinkResultListener.getNudgeMetaMap().clear()
    }

    /**
     * Re-renders InApps of the current activity if its orientation changed and updates the cached
     * activity data.
     */
    fun onConfigurationChanged(isChangeTriggeredByLibrary: Boolean) {
        Logger.print { "$tag onConfigurationChanged() : $isChangeTriggeredByLibrary " }
        val currentActivity = InAppModuleManager.getCurrentActivityOrNull() ?: return
        // Must run before updateActivityData. If the order were reversed, activityData would
        // already match the activity and isOrientationChanged would always be false.
        handleOrientationChange(currentActivity, isChangeTriggeredByLibrary)
        updateActivityData(currentActivity)
    }

    /**
     * Remove nudge InApp from Nudge cache
     */
    fun removeNudgeInAppFromCache(inAppConfigMeta: InAppMeta) {
        try {
            Logger.print { "$tag clearNudgeInAppConfigCache(): Removing InApp, ${inAppConfigMeta.campaignId()}" }
            // The list is looked up under the current activity's name, not under the activity the
            // nudge was stored for; a missing list or missing campaign returns quietly.
            val cachedNudgeMetaList = LinkResultListener.getNudgeMetaMap()[InAppModuleManager.getCurrentActivityName()]
                as? MutableList<InAppMeta> ?: return
            // Matching is by campaign id, and only the first match is removed.
            val matchedMeta = cachedNudgeMetaList.firstOrNull { inAppMeta ->
                inAppMeta.campaignId() == inAppConfigMeta.campaignId()
            } ?: return
            LinkResultListener.removeNudgeMeta(matchedMeta)
        } catch (throwable: Throwable) {
            Logger.print(1, throwable) { "$tag clearNudgeInAppConfigCache():" }
        }
    }

    /**
     * Save the last shown InApp metaData into a cache i.e. [LinkResultListener]
     */
    fun saveLastInAppShownData(campaignPayload: CampaignPayload, sdkInstance: SdkInstance) {
        try {
            sdkInstance.logger.print {
                "$tag saveLastInAppShownData() : Saving last in-app shown data: ${campaignPayload.campaignId()} " +
                    campaignPayload.campaignType().name
            }
            val inAppMeta = InAppMetaBuilder.buildMeta(campaignPayload, sdkInstance)
            // Only one general campaign is stored, so saving another replaces it. Nudges collect
            // in a list.
            if (inAppMeta is TransientInAppMeta || inAppMeta is PersistentInAppMeta) {
                LinkResultListener.addNudgeMeta(inAppMeta)
            } else {
                LinkResultListener.setCurrentMeta(inAppMeta)
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(1, throwable) { "$tag saveLastInAppShownData() : resetting" }
            clearConfigCache()
        }
    }

    /**
     * Show InApp again on Configuration change if supported
     */
    fun showInAppOnConfigurationChange(activity: Activity, sdkInstance: SdkInstance, inAppMeta: InAppMeta) {
        sdkInstance.logger.print {
            "$tag showInAppOnConfigurationChange() : Will try to show in-app, ${LinkResultListener.getCurrentMeta()}"
        }
        try {
            val viewHandler = InAppControllerProvider.controllerFor(sdkInstance).viewHandler()
            // A pending auto-dismiss for this campaign on this activity is cancelled before the
            // show decision, so it cannot fire against the re-rendered view.
            viewHandler.removeAutoDismissRunnableForCampaign(activity.javaClass.name, inAppMeta.campaignId())

            // Uses the orientation recorded in activityData rather than reading the activity's
            // configuration again.
            if (!ViewUtils.isOrientationSupported(
                    activityData.orientation,
                    inAppMeta.supportedOrientations(),
                )
            ) {
                sdkInstance.logger.print {
                    "$tag showInAppOnConfigurationChange() : ${inAppMeta.campaignId()} is not supported in current orientation."
                }
                // Nudge types are dropped from the nudge list. Any other type marks the in-app as
                // not visible and clears the general meta.
                if (inAppMeta is PersistentInAppMeta || inAppMeta is TransientInAppMeta) {
                    removeNudgeInAppFromCache(inAppMeta)
                } else {
                    InAppModuleManager.setInAppVisible(false)
                    clearGeneralInAppFromCache()
                }
                return
            }

            // Metas that are not NudgeInAppMeta return here after passing the orientation check,
            // leaving the caches as they are.
            if (inAppMeta !is NudgeInAppMeta) {
                return
            }

            val payload = inAppMeta.payload()
            val viewInfo: View? =
                viewHandler.buildInAppView(
                    payload,
                    ViewUtils.getDisplayInfo(activity.applicationContext),
                )

            // The view is attached only if it was built and this activity is still the current
            // one; otherwise the same cleanup runs as for an unsupported orientation.
            if (viewInfo != null && activity.javaClass.name == InAppModuleManager.getCurrentActivityName()) {
                InAppControllerProvider.controllerFor(sdkInstance).viewHandler().attachInAppWithDisplayFlag(
                    activity,
                    viewInfo,
                    payload,
                    true,
                )
            } else {
                if (inAppMeta is PersistentInAppMeta || inAppMeta is TransientInAppMeta) {
                    removeNudgeInAppFromCache(inAppMeta)
                } else {
                    InAppModuleManager.setInAppVisible(false)
                    clearGeneralInAppFromCache()
                }
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(1, throwable) { "$tag showInAppOnConfigurationChange() : " }
        }
    }

    /**
     * Reset Cached [ActivityData] information
     */
    fun resetActivityData() {
        activityData.activityName = null
        // -1 matches no Configuration orientation value, and a null name matches no activity
        // class, so isOrientationChanged stays false until updateActivityData runs.
        activityData.orientation = -1
    }

    /**
     * Remove GEN InApp from Cache [LinkResultListener]
     */
    fun clearGeneralInAppFromCache() {
        Logger.print { "$tag clearGeneralInAppFromConfigCache(): Removing General InApp From Config Cache" }
        // Nudge lists are left as they are.
        LinkResultListener.setCurrentMeta(null)
    }

    companion object {
        private var instance: ConfigurationChangeHandler? = null
        /**
         * Lazy singleton, so every caller shares the same activityData.
         */
        fun getInstance(): ConfigurationChangeHandler {
            if (instance == null) {
                synchronized(ConfigurationChangeHandler::class.java) {
                    if (instance == null) {
                        instance = ConfigurationChangeHandler()
                    }
                }
            }
            return instance!!
        }
    }
}
