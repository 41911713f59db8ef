/*
 * Holds the in-memory in-app campaign state for one SDK instance. loadFromRepository replaces the
 * campaign lists, asset map, state holder and settings from a repository, while the other methods
 * change the sets and lists of hidden campaign ids, per-activity nudge ids, queued test events and
 * pending nudge click positions. The hidden-id set, activity map, test-event list and pending-call
 * list are wrapped with Collections.synchronized*, while shownNudges is a plain mutable list.
 */
package app.cache

import android.app.Activity
import android.view.View
import com.moengage.core.internal.model.SdkInstance
import config.CampaignSettings
import inapp.ScreenData
import inapp.buildSettings
import inapp.createStateHolder
import inapp.listToMap
import listener.InAppListener
import listener.NudgeHandler
import model.InAppStateHolder
import model.TestInAppEvent
import org.json.JSONException
import app.notification2.ClickPosition
import java.lang.ref.WeakReference
import java.util.Collections

internal class InAppCache(sdkInstance: SdkInstance) {

    private val tag = "InApp_9.2.1_InAppCache"

    private val sdkInstance = sdkInstance

    var nudgeHandler: NudgeHandler? = null

    // not backed by any state, always null
    val listener: InAppListener?
        get() = null

    var settings: CampaignSettings? = null

    var screenData: ScreenData? = null
        private set

    var campaigns: List<Campaign> = emptyList()
        private set

    private var secondaryCampaigns: List<Campaign> = emptyList()

    /**
     * Maps an activity name to the ids of campaigns added for it. The outer map is synchronized,
     * but each inner set comes from mutableSetOf.
     */
    val campaignsByActivity: MutableMap<String, MutableSet<String>> = Collections.synchronizedMap(mutableMapOf())

    var suppressedCampaigns: List<Campaign> = emptyList()
        private set

    val testInAppEvents: MutableList<TestInAppEvent> = Collections.synchronizedList(mutableListOf())

    var isReady = false

    val shownNudges = mutableListOf<Campaign>()

    val hiddenCampaignIds: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())//cached set of campaignIds that have been hidden

    var excludedIds: Set<String> = emptySet()
        private set

    var stateHolder: InAppStateHolder? = null

    var cachedAssets: Map<String, Campaign> = Collections.synchronizedMap(emptyMap())
        private set

    var dismissedCampaigns: List<Campaign> = emptyList()
        private set

    var campaignIndex: Map<String, Campaign> = Collections.synchronizedMap(mutableMapOf())
        private set

    /**
     * Held weakly so the cache does not keep the view alive. It starts out empty, so get() returns
     * null until a new reference is assigned.
     */
    var currentViewRef = WeakReference<View?>(null)
        private set

    val pendingNudgeCalls: MutableList<ClickPosition> = Collections.synchronizedList(mutableListOf())

    /**
     * Also weak and empty at the start, so the activity can be collected after it is destroyed.
     */
    var activityRef = WeakReference<Activity?>(null)
        private set

    /**
     * Removing an id that was never hidden leaves the set unchanged.
     */
    fun unhideCampaign(campaignId: String) {
        hiddenCampaignIds.remove(campaignId)
    }

    /**
     * Does nothing when the activity has no entry. Removing its last id leaves an empty set under
     * the activity name.
     */
    fun removeVisibleNudge(campaignId:String,activityName:String) {
        sdkInstance.logger.log { "$tag removeVisibleNonIntrusiveNudge() : currentActivity: $activityName, campaignId: $campaignId" }
        campaignsByActivity[activityName]?.remove(campaignId)
    }

    @Throws(JSONException::class)
    fun loadFromRepository(repository: InAppRepository) {
        sdkInstance.logger.log { "$tag updateCache(): " }
        val converter = InAppListConverter()

        // Each list is replaced, not merged, so campaigns missing from the repository drop out of
        // the cache on every load.
        campaigns = converter.convert(repository.campaigns())
        secondaryCampaigns = converter.convert(repository.secondaryCampaigns())

        cachedAssets = converter.convert(repository.cachedAssets()).listToMap()
        // Runs before buildSettings, so settings are built with this load's state holder.
        initStateHolder(repository)
        settings = buildSettings(repository, stateHolder, converter)
        suppressedCampaigns = converter.convert(repository.suppressedCampaigns())
        dismissedCampaigns = converter.convert(repository.dismissedCampaigns())
    }

    fun setScreenData(screenData: ScreenData) {
        this.screenData = screenData
    }

    fun initStateHolder(inAppRepository: InAppRepository) {
        stateHolder = createStateHolder(inAppRepository)
    }

    /**
     * Because this is a set, hiding the same id twice keeps one entry, and one unhideCampaign call
     * clears it.
     */
    fun hideCampaign(campaignId: String) {
        hiddenCampaignIds.add(campaignId)
    }

    fun addTestInAppEvent(testInAppEvent: TestInAppEvent) {
        testInAppEvents.add(testInAppEvent)
    }

    fun addPendingNudgeCall(position: ClickPosition) {
        pendingNudgeCalls.add(position)
    }

    fun clearPendingNudgeCalls() {
        pendingNudgeCalls.clear()
    }

    fun clearTestInAppEvents() {
        testInAppEvents.clear()
    }

    /**
     * The first id for an activity creates its set. Later ids are added to that set, and a
     * duplicate id is ignored.
     */
    fun addCampaignToActivity(campaignId: String, currentActivityName: String) {
        if (campaignsByActivity.containsKey(currentActivityName)) {
            campaignsByActivity[currentActivityName]?.add(campaignId)
        } else {
            campaignsByActivity[currentActivityName] = mutableSetOf(campaignId)
        }
    }
}
