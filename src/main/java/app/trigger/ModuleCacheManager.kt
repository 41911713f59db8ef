package app.trigger

import errors.ModuleNotFoundException
import campaign.event.CampaignEvaluationListener
import campaign.event.CampaignModule
import campaign.event.CampaignPathInfo
import campaign.event.LoginChecker
import campaign.event.TriggerPoint
import app.model.PerformedEvent
import com.moengage.core.internal.model.SdkInstance

/**
 * The [ModuleCacheManager] builds and contains cache for all active operations
 */
internal class ModuleCacheManager(private val sdkInstance: SdkInstance) {

    /**
     * One ModuleState per CampaignModule. Every method except addModuleForCampaignEvaluation
     * throws ModuleNotFoundException for a module absent from this map, so a module must be
     * registered before any other call is made for it.
     */
    private val moduleCaches = mutableMapOf<CampaignModule, ModuleState>()

    /**
     * Prefix for every log line written by this class.
     */
    private val tag = "TriggerEvaluator_2.1.0_ModuleCacheManager"

    /**
     * Adds all required cache's for the [CampaignModule] this will initialise the
     * evaluation process for the module
     *
     * @param [module] module [CampaignModule] for which cache will be added
     * @param [campaignEvaluationListener] listener that will be used to provide successful and
     * failed evaluations
     */
    fun addModuleForCampaignEvaluation(
        module: CampaignModule,
        campaignEvaluationListener: CampaignEvaluationListener
    ) {
        sdkInstance.logger.log { "$tag addModuleForCampaignEvaluation() : module = $module" }

        // Registering the same module again replaces its ModuleState, dropping the earlier
        // listener along with all cached paths, event mappings and pending items.
        moduleCaches[module] = ModuleState(sdkInstance, campaignEvaluationListener)
    }

    /**
     * Resets the state for a given module.
     * This will clear the primary and secondary event mappings, all campaign paths,
     * pending campaigns and pending events, and marks the evaluation path as unavailable.
     *
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun deleteCache(module: CampaignModule) {
        sdkInstance.logger.log { "$tag deleteCache() : module = $module" }

        // Clearing requires a registered module; an unknown module throws rather than being
        // treated as already empty.
        val moduleCache = moduleCaches[module] ?: throw ModuleNotFoundException()

        // The ModuleState and its listener stay in the map, so the module remains registered and
        // later calls keep working without adding it again.
        with(moduleCache) {
            primaryEventToCampaignIds.clear()
            secondaryEventToCampaignIds.clear()
            campaignIdToCampaignPath.clear()
            pendingCampaigns.clear()
            pendingEvents.clear()
            // Without resetting the flag, isEvaluationPathAvailable would keep reporting true for
            // caches that are now empty.
            updateEvaluationPathAvailableFlag(false)
        }
    }

    /**
     * Returns a Map containing all the campaign paths associated with the given [module]
     *
     * @param [module] [CampaignModule] for which campaign path is required
     *
     * @return [Map] containing campaign id and it's [CampaignPathInfo]
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun getCampaignPaths(module: CampaignModule): MutableMap<String, CampaignPathInfo> {
        sdkInstance.logger.log { "$tag getCampaignPath() : module = $module" }

        return (moduleCaches[module] ?: throw ModuleNotFoundException()).campaignIdToCampaignPath
    }

    /**
     * Return campaign path for given [campaignId] from the [module] campaign paths
     *
     * @param [module] [CampaignModule] for which campaign path is required
     * @param [campaignId] id of the campaign for which path is required
     *
     * @return campaign path if requested path is present in cache otherwise null
     *
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun getCampaignPath(module: CampaignModule, campaignId: String): CampaignPathInfo? {
        sdkInstance.logger.log { "$tag getCampaignPath() : module = $module, campaignId = $campaignId" }

        // An unknown campaignId gives null; only an unregistered module throws.
        return (moduleCaches[module] ?: throw ModuleNotFoundException()).campaignIdToCampaignPath[campaignId]
    }

    /**
     * Returns a [Set] of campaign ids against the primary event present in [module]'s cache.
     *
     * @param [module] [CampaignModule] from which to get campaigns
     * @param [event] for which campaign's required
     *
     * @return Set of campaign ids if [event] is present otherwise an empty set
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun getCampaignsForPrimaryEvent(module: CampaignModule, event: String): Set<String> {
        sdkInstance.logger.log { "$tag getCampaignsForPrimaryEvent() : module = $module, event = $event" }

        // An event with no mapping yields an empty set rather than null, so callers can iterate
        // without a null check.
        return (moduleCaches[module] ?: throw ModuleNotFoundException()).primaryEventToCampaignIds[event] ?: setOf()
    }

    /**
     * Returns a [Set] of campaign ids against the secondary event present in [module]'s cache.
     *
     * @param [module] [CampaignModule] from which to get campaigns
     * @param [event] for which campaign's required
     *
     * @return [Set] of campaign ids if [event] is present otherwise an empty set
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun getCampaignsForSecondaryEvent(module: CampaignModule, event: String): Set<String> {
        sdkInstance.logger.log { "$tag getCampaignsForSecondaryEvent() : module = $module, event = $event" }

        return (moduleCaches[module] ?: throw ModuleNotFoundException()).secondaryEventToCampaignIds[event] ?: setOf()
    }

    /**
     * Returns pending [Map] of campaign id and cause of execution from [module]'s cache
     *
     * @param [module] [CampaignModule] from which pending campaigns is required
     *
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun getPendingCampaigns(module: CampaignModule): MutableMap<String, TriggerPoint> {
        sdkInstance.logger.log { "$tag getPendingCampaigns() : module = $module" }

        return (moduleCaches[module] ?: throw ModuleNotFoundException()).pendingCampaigns
    }

    /**
     * Returns [Set] of [PerformedEvent] present in pending module's campaign cache
     *
     * @param [module] [CampaignModule] from which pending events is required
     *
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun getPendingEvents(module: CampaignModule): MutableSet<PerformedEvent> {
        sdkInstance.logger.log { "$tag getPendingEvents() :" }

        return (moduleCaches[module] ?: throw ModuleNotFoundException()).pendingEvents
    }

    /**
     * Checks if caches are built for the given [module]
     *
     * @param [module] [CampaignModule] whose cache availability is to be determined
     *
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun isEvaluationPathAvailable(module: CampaignModule): Boolean {
        sdkInstance.logger.log { "$tag isEvaluationPathAvailable() : module = $module" }

        // deleteCache and updateEvaluationPathAvailableStatus set this flag from this class.
        return (moduleCaches[module] ?: throw ModuleNotFoundException()).isEvaluationPathAvailable
    }

    /**
     * Notifies evaluation failure to the [CampaignEvaluationListener] listener
     *
     * @param [module] [CampaignModule] for which evaluation failure is called
     * @param [failureReason] reason of failure i.e. [LoginChecker]
     * @param [campaignIds] campaign ids which failed validation
     *
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun notifyCampaignEvaluationFailed(
        module: CampaignModule,
        failureReason: LoginChecker,
        campaignIds: Set<String>
    ) {
        // Results go to the listener from the latest addModuleForCampaignEvaluation call for this
        // module; an unregistered module throws before any listener is reached.
        sdkInstance.logger.log {
            "$tag notifyCampaignEvaluationFailed() : module = $module, " +
                "failureReason = $failureReason, campaignIds = $campaignIds"
        }

        (moduleCaches[module] ?: throw ModuleNotFoundException()).getEvaluationListener()
            .onCampaignEvaluationFailed(failureReason, campaignIds)
    }

    /**
     * Notifies evaluation success to the [CampaignEvaluationListener] listener
     *
     * @param [module] [CampaignModule] from which campaigns were evaluated with success
     * @param [campaignIds] campaign Map which were validated
     *
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun notifyCampaignEvaluationSuccess(module: CampaignModule, campaignIds: Map<String, Any>) {
        sdkInstance.logger.log { "$tag notifyCampaignEvaluationSuccess() : module = $module, campaignIds = $campaignIds" }

        (moduleCaches[module] ?: throw ModuleNotFoundException()).getEvaluationListener()
            .onCampaignEvaluationSuccess(campaignIds)
    }

    /**
     * Notifies evaluation failure to the [CampaignEvaluationListener] listener
     *
     * @param [module] [CampaignModule] for which evaluation failure is called
     * @param [campaignIds] campaign ids which failed validation
     *
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun notifyTriggerEvaluationFailed(module: CampaignModule, campaignIds: Map<String, Any>) {
        sdkInstance.logger.log { "$tag notifyTriggerEvaluationFailed() : module = $module, campaignIds = $campaignIds" }

        (moduleCaches[module] ?: throw ModuleNotFoundException()).getEvaluationListener()
            .onTriggerEvaluationFailed(campaignIds)
    }

    /**
     * Removes campaign Id from all caches
     *
     * @param [module] [CampaignModule] from which campaign is required to remove
     * @param [campaignId] campaign id which is to be removed
     *
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun removeCampaignFromCache(module: CampaignModule, campaignId: String) {
        // Only a missing module throws here; handling of the campaign id is left to ModuleState.
        sdkInstance.logger.log { "$tag removeCampaignFromCache() : module = $module, campaignId = $campaignId" }

        (moduleCaches[module] ?: throw ModuleNotFoundException()).removeCampaignDataFromCache(campaignId)
    }

    /**
     * Clears pending events and campaigns cache
     *
     * @param [module] [CampaignModule] from which campaigns need to be removed
     *
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun removePendingCache(module: CampaignModule) {
        sdkInstance.logger.log { "$tag removePendingCache() : module = $module" }

        val moduleCache = moduleCaches[module] ?: throw ModuleNotFoundException()
        // Only pending items are dropped. Campaign paths, event mappings and the evaluation path
        // flag are left as they were, unlike deleteCache.
        moduleCache.pendingCampaigns.clear()
        moduleCache.pendingEvents.clear()
    }

    /**
     * Updates campaign cache rebuild flag.
     *
     * @param [module] [CampaignModule] to set which flag needs to be set
     *
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun updateEvaluationPathAvailableStatus(module: CampaignModule, isPathAvailable: Boolean) {
        sdkInstance.logger.log {
            "$tag updateEvaluationPathAvailableStatus() : module = $module, isPathAvailable = $isPathAvailable"
        }

        (moduleCaches[module] ?: throw ModuleNotFoundException()).updateEvaluationPathAvailableFlag(isPathAvailable)
    }

    /**
     * Add campaign path to all caches
     *
     * @throws [ModuleNotFoundException] if the campaign's module is not added
     */
    fun addCacheForCampaignPath(campaignPathInfo: CampaignPathInfo) {
        // The module is read from campaignPathInfo itself, so a path whose campaignModule is not
        // registered throws ModuleNotFoundException.
        sdkInstance.logger.log { "$tag addCacheForCampaignPath() : ${campaignPathInfo.campaignId}" }

        (moduleCaches[campaignPathInfo.campaignModule] ?: throw ModuleNotFoundException())
            .addCampaignToTriggerCacheIfCachesAreBuilt(campaignPathInfo)
    }

    /**
     * Adds Campaign Id to the pending campaigns along with the cause of its trigger
     *
     * @param [module] [CampaignModule] to which campaigns needs to add
     * @param [campaignId] which needs to add
     * @param [triggerPoint] that forced to trigger the [campaignId]
     *
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun addCampaignToPendingCampaigns(
        module: CampaignModule,
        campaignId: String,
        triggerPoint: TriggerPoint
    ) {
        // Pending campaigns are keyed by campaign id, so adding the same id again keeps a single
        // entry and overwrites its earlier trigger point.
        sdkInstance.logger.log {
            "$tag addCampaignToPendingCampaigns() : module = $module, campaignId = $campaignId, triggerPoint = $triggerPoint"
        }

        (moduleCaches[module] ?: throw ModuleNotFoundException())
            .pendingCampaigns[campaignId] = triggerPoint
    }

    /**
     * Adds event to pending events of given [module] cache
     *
     * @param [module] [CampaignModule] to which event will be added
     * @param [event] which needs to add
     *
     * @throws [ModuleNotFoundException] if required [module] is not added
     */
    fun addEventToPendingEvents(module: CampaignModule, event: PerformedEvent) {
        // pendingEvents is a set, so an event equal to one already pending is not stored a second
        // time.
        sdkInstance.logger.log { "$tag addEventToPendingEvents() : module = $module, event = $event" }

        (moduleCaches[module] ?: throw ModuleNotFoundException()).pendingEvents.add(event)
    }
}
