/*
 * Holds process-wide in-app state in one singleton: campaign views keyed by campaign id, a single
 * last-shown nudge, and nudges grouped under the key returned by d_2.N(). Adding and removing a
 * nudge read that key at call time, so a removal finds a nudge only if the key is the same as when
 * it was added. getAllVisibleInApp merges the last-shown nudge with the current key's list,
 * keeping only nudges whose instanceName matches the caller's instance.
 */
package app.cache

import android.content.Context
import android.view.View
import app.util.concurrent.ViewUtils
import cn.NudgeConfigMeta
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.d_2
import logger.Logger
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * InApp cache.
 *
 */
internal object InAppGlobalCache {
  /**
   * Collections.synchronizedMap serialises single puts and gets, but iterating this map still
   * needs a manual lock on it.
   */
  internal val visibleCampaignViews = Collections.synchronizedMap(mutableMapOf<String, View>())

  internal var lastShownNudge: NudgeConfigMeta? = null

  /**
   * The outer map is concurrent, but each list inside is a plain mutable list; getOrPut creates an
   * empty list the first time a key appears.
   */
  internal val nudgesByActivity = ConcurrentHashMap<String, MutableList<NudgeConfigMeta>>()

  internal fun addLastShownNudge(nudgeConfigMeta: NudgeConfigMeta) {
    val activityName = d_2.N()
    Logger.print { addedNudgeLogMessage(activityName, nudgeConfigMeta) }
    nudgesByActivity.getOrPut(activityName) { mutableListOf() }.add(nudgeConfigMeta)
  }

  internal fun cacheVisibleCampaignView(
    sdkInstance: SdkInstance,
    context: Context,
    campaignId: String,
    view: View
  ) {
    sdkInstance.d.log { "${cacheVisibleLogMessage()}" }
    // The guard is inverted, so the view is cached only when ViewUtils.isTvPlatform returns true;
    // on any other platform the method logs and returns without storing it.
    if (!ViewUtils.isTvPlatform(context)) {
      sdkInstance.d.log { "${tvPlatformLogMessage()}" }
      return
    }
    visibleCampaignViews[campaignId] = view
  }

  internal fun getAllVisibleInApp(sdkInstance: SdkInstance): Map<String, NudgeConfigMeta> {
    sdkInstance.d.log { visibleInAppLogMessage() }
    val visibleCampaigns = mutableMapOf<String, NudgeConfigMeta>()
    // check last shown nudge
    lastShownNudge?.let {
      if (it.instanceName == sdkInstance.c().a()) {
        visibleCampaigns[it.campaignId] = it
      }
    }

    // check activity cache
    nudgesByActivity[d_2.N()]?.let { list ->
      list.forEach { nudge ->
        if (nudge.instanceName == sdkInstance.c().a()) {
          // Results are keyed by campaign id, so a list nudge with the same id as the last-shown
          // nudge replaces it, and duplicates in the list collapse to one entry.
          visibleCampaigns[nudge.campaignId] = nudge
        }
      }
    }
    sdkInstance.d.log { visibleCampaignsLogMessage(visibleCampaigns) }
    return visibleCampaigns
  }

  internal fun removeLastShownNudge(nudgeConfigMeta: NudgeConfigMeta) {
    val activityName = d_2.N()
    Logger.print { removedNudgeLogMessage(activityName, nudgeConfigMeta) }
    // MutableList.remove drops only the first equal element, so a nudge added twice needs two
    // removals; a list that becomes empty stays in the map.
    nudgesByActivity[activityName]?.remove(nudgeConfigMeta)
  }

  private fun addedNudgeLogMessage(
    activityName: String,
    nudgeConfigMeta: NudgeConfigMeta
  ): String =
    "InApp_9.2.1_InAppGlobalCache addLastShownNudge() : Added Last Shown Nudge to cache, Activity: $activityName , Nudge: $nudgeConfigMeta"

  private fun cacheVisibleLogMessage() =
    "InApp_9.2.1_InAppGlobalCache cacheVisibleCampaignViewInRequired() : "

  private fun tvPlatformLogMessage() =
    "InApp_9.2.1_InAppGlobalCache cacheVisibleCampaignViewInRequired() : platform type is not tv"

  private fun visibleInAppLogMessage() =
    "InApp_9.2.1_InAppGlobalCache getAllVisibleInAppForInstance() : "

  private fun visibleCampaignsLogMessage(visibleCampaigns: MutableMap<String, NudgeConfigMeta>) =
    "InApp_9.2.1_InAppGlobalCache getAllVisibleInAppForInstance() : visible campaigns $visibleCampaigns"

  private fun removedNudgeLogMessage(
    activityName: String,
    nudgeConfigMeta: NudgeConfigMeta
  ): String =
    "InApp_9.2.1_InAppGlobalCache removeLastShownNudge() : Removed Last Shown Nudge from cache, Activity: $activityName , Nudge: $nudgeConfigMeta"
}
