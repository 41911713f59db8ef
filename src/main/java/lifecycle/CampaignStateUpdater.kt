/*
 * Records one more display of a stored campaign. It loads the campaign entity by id, converts it,
 * and, when selfHandledOnly is set, ignores any campaign whose template type is not SELF_HANDLED.
 * It then writes a new state with the show count raised by one and the current time, and refreshes
 * the repository cache. A missing campaign ends the update without a log entry, and exceptions are
 * caught and logged.
 */
package lifecycle

import android.content.Context
import app.cache.InAppListConverter
import com.moengage.core.internal.model.SdkInstance
import manager.InAppManager
import model.CampaignState
import app.util.concurrent.TimeUtils
import types.UpdateType

internal class CampaignStateUpdater(
    private val context: Context,
    private val sdkInstance: SdkInstance,
    private val updateType: UpdateType,
    private val campaignId: String,
    private val selfHandledOnly: Boolean
) {

    private val tag = "InApp_9.2.1_UpdateCampaignState"
    fun update() {
        try {
            sdkInstance.d.log { "$tag update() : Update State: $updateType, Campaign-id:$campaignId" }
            val currentTime = TimeUtils.currentTime()
            val repository = InAppManager.repository(context, sdkInstance)
            val campaignEntity = repository.campaignById(campaignId) ?: return
            val campaignSettings = InAppListConverter().toCampaign(campaignEntity)
            if (selfHandledOnly && campaignSettings.meta().templateType() != "SELF_HANDLED") {
                sdkInstance.d.log { "$tag update() : Expected template type was self-handled. Not a self handled campaign will ignore update." }
                return
            }
            // The last update time is saved before the state write, so it is kept even if that
            // write throws.
            repository.saveLastUpdateTime(currentTime)
            // A show count of 2 becomes 3, and the clicked flag is copied over unchanged.
            val noOFUpdates = repository.updateCampaignState(
                CampaignState(
                    campaignSettings.state().showCount() + 1,
                    currentTime,
                    campaignSettings.state().isClicked()
                ),
                campaignSettings.meta().campaignId()
            )
            // The cache is refreshed after the write so that later cached reads see the new count.
            repository.updateCache()
            sdkInstance.d.log { "$tag update() : State Updates: $campaignId, Count: $noOFUpdates" }
        } catch (e: Exception) {
            sdkInstance.d.log(1, e) { "$tag update() : " }
        }
    }

}
