/*
 * Runs app-open work for one SdkInstance. When the last recorded HTML asset deletion is old
 * enough, it collects the ids of all stored HTML campaigns, clears their assets through
 * NudgeViewBuilder and records the new deletion time. It then makes two controller calls with the
 * context, the second tagged with TriggerType.APP_OPEN. Any Throwable is caught and logged.
 */
package lifecycle

import android.content.Context
import app.cache.InAppListConverter
import app.cache.NudgeViewBuilder
import com.moengage.core.internal.model.SdkInstance
import data.TriggerType
import manager.InAppManager
import app.util.concurrent.TimeUtils
import types.CampaignType

internal class AppOpenHandler(private val context: Context, private val sdkInstance: SdkInstance) {

    private val tag = "InApp_9.2.1_AppOpenHandler"

    private val repository = InAppManager.repository(context, sdkInstance)

    private fun clearHtmlAssets() {
        sdkInstance.d.log { "$tag clearHtmlAssetsCache() : clearing html assets" }
        val viewIds = InAppListConverter()
            .toCampaigns(repository.allCampaigns())
            .filter { it.meta().campaignType() == CampaignType.HTML }
            .map { it.meta().campaignId() }
            .toSet()
        val nudgeViewBuilder = NudgeViewBuilder(context, sdkInstance)
        nudgeViewBuilder.clearHtmlAssets(viewIds)
    }

    /**
     * Expired only when the current time is strictly greater than the stored time plus 900: a
     * stored 1000 gives false at 1900 and true at 1901.
     */
    private fun isCacheExpired(currentTime: Long) =
        repository.lastHtmlAssetsDeleteTime() + 900L  < currentTime

    /**
     * Clears stale HTML assets if needed and forwards the app open to the in-app controller.
     */
    fun onAppOpen() {
        try {
            sdkInstance.d.log { "$tag onAppOpen() : Processing app open" }
            val currentTime = TimeUtils.currentTime()
            if (isCacheExpired(currentTime)) {
                clearHtmlAssets()
                // The time is stored only after clearing succeeds. If clearing throws, the old
                // time stays, both controller calls are skipped and the next app open tries again.
                repository.storeHtmlAssetsDeleteTime(currentTime)
            }
            InAppManager.controller(sdkInstance).j1(context)
            InAppManager.controller(sdkInstance).q3(context, TriggerType.APP_OPEN)
        } catch (e: Throwable) {
            sdkInstance.d.log(1, e) { "$tag onAppOpen() : " }
        }
    }
}
