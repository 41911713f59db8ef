/*
 * Picks one in-app campaign for a single SDK instance and turns it into something that can be
 * displayed. Each public method starts from its own candidates. getNudge uses stored campaigns not
 * yet in shownCampaignIds, showTriggeredInApp uses an event's campaigns whose trigger matches the
 * event, and showGeneralInApp uses the registry's general campaigns. All three narrow the list
 * through getSuitableInApp and fetch a payload through buildPayload. getNudge returns a NudgeView;
 * the others show the campaign through the controller's inAppDataHandler or pass self-handled data
 * to a listener. Each method returns early when in-apps are disabled, and catches and logs
 * exceptions.
 */
package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.data.events.EventUtils
import com.moengage.core.internal.global.GlobalCache
import com.moengage.core.internal.global.GlobalResources
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.internal.utils.TimeUtils
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.EventContext
import com.moengage.inapp.internal.model.NudgeView
import com.moengage.inapp.internal.model.SelfHandledPayload
import com.moengage.inapp.internal.model.meta.Campaign
import com.moengage.inapp.internal.repository.CampaignSorter
import com.moengage.inapp.listeners.SelfHandledListener
import com.moengage.inapp.model.CampaignContext
import com.moengage.inapp.model.HtmlPayload
import com.moengage.inapp.model.SelfHandledData
import org.json.JSONObject

internal class InAppViewBuilder(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {

    private val tag = "InApp_6.7.0_ViewBuilder"

    private val viewManager = InAppRegistry.controller(sdkInstance)

    private val repository = InAppRegistry.repository(context, sdkInstance)

    /**
     * Adds SDK version, platform, app version code and version name to the event attribute JSON,
     * so trigger conditions can be evaluated against these values as well as the event attributes.
     */
    private fun addDeviceInfo(obj: JSONObject) {
        obj.put("sdkVersion", CoreUtils.getSdkVersion().toString())
        obj.put("os", "ANDROID")
        val meta = GlobalCache.getAppMeta(context)
        obj.put("appVersion", meta.versionCode.toString())
        obj.put("appVersionName", meta.versionName)
    }

    /**
     * Requests the payload with the current activity name (an empty string when none is known),
     * the registry's in-app context and the device type. A null result means no payload, and every
     * caller stops there.
     */
    private fun buildPayload(campaign: Campaign, eventContext: EventContext?): CampaignPayload? {
        val currentActivityName = InAppModuleManager.getCurrentActivityName()
        val sdkRegistry = InAppRegistry.dataRepository(sdkInstance)
        return repository.getPayload(
            campaign,
            currentActivityName ?: "",
            sdkRegistry.inAppContext,
            CoreUtils.getDeviceType(context),
            eventContext
        )
    }

    /**
     * An empty list returns null before any filter is built. Otherwise CampaignFilter chooses
     * among the campaigns using the repository's current time and the registry's in-app context.
     */
    private fun getSuitableInApp(campaigns: List<Campaign>): Campaign? {
        if (campaigns.isEmpty()) return null
        val sdkRegistry = InAppRegistry.dataRepository(sdkInstance)
        val campaignFilter = CampaignFilter(sdkInstance)
        return campaignFilter.suitableCampaign(
            campaigns,
            repository.now(),
            sdkRegistry.inAppContext,
            context
        )
    }

    fun getNudge(): NudgeView? {
        try {
            if (InAppUtils.isInAppEnabled(context, sdkInstance).not()) {
                return null
            }

            val allCampaigns = repository.getAllCampaigns()
            val sdkRegistry = InAppRegistry.dataRepository(sdkInstance)
            val filtered = allCampaigns.filter {
                sdkRegistry.shownCampaignIds.contains(it.campaignId).not()
            }

            // The filter receives the remaining campaigns in the order produced by CampaignSorter.
            val suitableCampaign = getSuitableInApp(CampaignSorter().sort(filtered)) ?: return null

            sdkInstance.logger.log {
                "$tag getNudge() : Suitable inApp: $suitableCampaign"
            }

            // The id stays registered only while the nudge can actually be built.
            val registry = InAppRegistry.dataRepository(sdkInstance)
            // The id is added before building, and each null-result branch below removes it again,
            // so a campaign that produced no nudge can be chosen again on a later call.
            registry.shownCampaignIds.add(suitableCampaign.campaignMeta.campaignId)
            val payload = buildPayload(suitableCampaign, null) ?: run {
                registry.shownCampaignIds.remove(suitableCampaign.campaignMeta.campaignId)
                return null
            }

            val screenInfo = InAppUtils.getScreenInfo(context)
            val inAppData = viewManager.inAppDataHandler.buildInAppView(payload, screenInfo) ?: run {
                registry.shownCampaignIds.remove(suitableCampaign.campaignMeta.campaignId)
                return null
            }
            // Only self-handled payloads form a nudge; any other payload type is treated as a
            // failure and its id is removed.
            val selfHandledPayload = payload as? SelfHandledPayload ?: run {
                registry.shownCampaignIds.remove(suitableCampaign.campaignMeta.campaignId)
                return null
            }
            return NudgeView(
                selfHandledPayload,
                inAppData
            )
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) {
                "$tag getNudge() : "
            }
        }
        return null
    }

    fun showTriggeredInApp(event: Event, listener: SelfHandledListener?) {
        try {
            sdkInstance.logger.log {
                "$tag showTriggeredInApp() : "
            }
            if (InAppUtils.isInAppEnabled(context, sdkInstance).not()) return
            // Runs only after the enabled check has passed.
            InAppUtils.onInAppProcessingStarted(context, sdkInstance)

            val eventCampaigns = repository.getCampaignsForEvent(event.name)
            val payload = EventUtils.attributesToJson(event.attributes)
            addDeviceInfo(payload)
            val eventCampaignFilter = CampaignFilter(sdkInstance)
            // Campaigns without a trigger are excluded. The rest are kept only when their trigger
            // is satisfied by the attribute JSON that carries the added device fields.
            val suitableTriggeredCampaigns = eventCampaigns.filter { campaignData ->
                campaignData.campaignMeta.trigger?.let {
                    eventCampaignFilter.isTriggerSatisfied(it, payload)
                } ?: false
            }
            val suitableCampaign = getSuitableInApp(suitableTriggeredCampaigns) ?: return
            sdkInstance.logger.log {
                "$tag showTriggeredInApp() : suitable campaign: $suitableCampaign"
            }
            // Records the triggering event's name, attributes and the current time, so the payload
            // request knows which event caused it.
            val eventContext = EventContext(
                event.name,
                EventUtils.attributesToJson(event.attributes),
                TimeUtils.currentTime()
            )
            val inAppPayload = buildPayload(suitableCampaign, eventContext) ?: return

            // Self-handled payloads skip the view handler and go to the listener, and without a
            // listener the campaign is dropped silently. The cast relies on a SELF_HANDLED type
            // arriving as a SelfHandledPayload; otherwise the ClassCastException is caught and
            // logged below.
            if (inAppPayload.type == "SELF_HANDLED") {
                if (listener == null)
                    return
                dispatchSelfHandled(inAppPayload as SelfHandledPayload, listener)
            } else {
                viewManager.inAppDataHandler.showInApp(context, suitableCampaign, inAppPayload)
            }
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) {
                "$tag showTriggeredInApp() : "
            }
        }
    }

    private fun dispatchSelfHandled(payload: SelfHandledPayload, listener: SelfHandledListener) {
        // A self-handled payload without html still notifies the listener, passing null, and it
        // does so on the calling thread.
        val htmlInApp = payload.html ?: run {
            listener.onSelfHandled(null)
            return
        }

        val selfHandledData = SelfHandledData(
            CampaignContext(
                payload.campaignId,
                payload.campaignName,
                payload.campaignContext
            ),
            CoreUtils.accountMetaForInstance(sdkInstance),
            HtmlPayload(htmlInApp, payload.templateType)
        )
        // Posted to the main-thread handler, so the listener receives the data on the main thread.
        GlobalResources.getMainThreadHandler().post {
            listener.onSelfHandled(selfHandledData)
        }
    }

    fun showGeneralInApp() {
        try {
            sdkInstance.logger.log {
                "$tag showGeneralInApp() : "
            }
            if (InAppUtils.isInAppEnabled(context, sdkInstance).not()) return
            InAppUtils.onInAppProcessingStarted(context, sdkInstance)
            val registry = InAppRegistry.dataRepository(sdkInstance)
            // General campaigns come from the registry's in-memory list instead of a repository
            // query.
            val filteredCampaigns = registry.generalCampaigns
            val suitableInApp = getSuitableInApp(filteredCampaigns) ?: return
            sdkInstance.logger.log {
                "$tag showGeneralInApp() : Suitable InApp ${suitableInApp}"
            }
            // No shown-id tracking happens on this path; display is left entirely to
            // inAppDataHandler.
            val payload = buildPayload(suitableInApp, null) ?: return
            viewManager.inAppDataHandler.showInApp(context, suitableInApp, payload)
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) {
                "$tag showGeneralInApp() : "
            }
        }
    }
}
