package app.trigger

import android.content.Context
import campaign.event.CampaignEvaluationListener
import campaign.event.CampaignModule
import campaign.event.CampaignPathInfo
import campaign.event.TriggerPoint
import app.model.PerformedEvent
import com.moengage.core.internal.model.SdkInstance
import local.DatabaseMigrator
import org.json.JSONObject
import database.DbAdapter

/**
 * The [TriggerFacade] object provides a set of facade methods for interacting with
 * the Campaign Trigger evaluation module. These methods allow you to initialize
 * the module, track events, and sync campaigns.
 */
internal object TriggerFacade {

    /**
     * Initializes the Campaign Trigger evaluation module for the specified module.
     *
     * @param context The application context.
     * @param sdkInstance The [SdkInstance] to use for initialization.
     * @param module The [CampaignModule] to initialize.
     */
    fun initialiseModule(context: Context, sdkInstance: SdkInstance, module: CampaignModule) {
        // Every handler call in this object goes through ManagerRegistry, so the first call for an
        // SDK key, whichever method makes it, creates the handler with that call's context and
        // module.
        ManagerRegistry.getTriggerHandler(context, sdkInstance, module)
            .initialiseTriggerHandler()
    }

    /**
     * Tracks an event and schedules campaign path calculation.
     *
     * @param context The application context.
     * @param sdkInstance The [SdkInstance] to associate the event with.
     * @param module The [CampaignModule] to track the event in.
     * @param event The [PerformedEvent] to track.
     */
    fun trackEvent(
        context: Context,
        sdkInstance: SdkInstance,
        module: CampaignModule,
        event: PerformedEvent
    ) {
        ManagerRegistry.getTriggerHandler(context, sdkInstance, module)
            .trackEventAndScheduleCampaignPathCalculation(event)
    }

    /**
     * Syncs campaigns for the specified module.
     *
     * @param context The application context.
     * @param sdkInstance The [SdkInstance] to sync campaigns for.
     * @param module The [CampaignModule] to sync campaigns for.
     * @param campaignsData The list of [CampaignPathInfo] objects representing the campaigns.
     */
    fun syncCampaigns(
        context: Context,
        sdkInstance: SdkInstance,
        module: CampaignModule,
        campaignsData: List<CampaignPathInfo>
    ) {
        ManagerRegistry.getTriggerHandler(context, sdkInstance, module)
            .syncCampaigns(campaignsData)
    }

    /**
     * Clears all data related to the specified module.
     *
     * @param context The application context.
     * @param sdkInstance The [SdkInstance] to clear data for.
     * @param module The [CampaignModule] to clear data for.
     */
    fun clearModuleData(context: Context, sdkInstance: SdkInstance, module: CampaignModule) {
        // Clearing goes through the handler, so it also creates one if none exists yet for this
        // SDK key.
        ManagerRegistry.getTriggerHandler(context, sdkInstance, module)
            .clearModuleData()
    }

    /**
     * Migrates the trigger evaluator database from the unencrypted SDK instance to the encrypted
     * SDK instance.
     *
     * @param context The application context.
     * @param unencryptedSdkInstance The unencrypted [SdkInstance].
     * @param encryptedSdkInstance The encrypted [SdkInstance].
     * @param unencryptedDbAdapter The unencrypted [DbAdapter].
     * @param encryptedDbAdapter The encrypted [DbAdapter].
     */
    fun migrateDatabase(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DbAdapter,
        encryptedDbAdapter: DbAdapter
    ) = DatabaseMigrator(
        context = context,
        oldSdkInstance = unencryptedSdkInstance,
        newSdkInstance = encryptedSdkInstance,
        oldDbAdapter = unencryptedDbAdapter,
        newDbAdapter = encryptedDbAdapter
    ).migrateDatabase()

    /**
     * Retrieves the payload for a specific campaign.
     *
     * @param context The application context.
     * @param sdkInstance The [SdkInstance] associated with the campaign.
     * @param module The [CampaignModule] associated with the campaign.
     * @param campaignId The unique identifier of the campaign to retrieve the payload for.
     * @return A [JSONObject] representing the payload.
     */
    fun getCampaignPayload(
        context: Context,
        sdkInstance: SdkInstance,
        module: CampaignModule,
        campaignId: String
    ): JSONObject = ManagerRegistry.getStorage(context, sdkInstance)
        .getCampaignPayload(campaignId, module)

    /**
     * Registers a campaign evaluation listener for the specified module.
     *
     * @param sdkInstance The [SdkInstance] associated with the campaign evaluation.
     * @param module The [CampaignModule] for which the listener is being registered.
     * @param campaignEvaluationListener The [CampaignEvaluationListener] to handle campaign
     * evaluation results.
     */
    fun registerCampaignEvaluationListener(
        sdkInstance: SdkInstance,
        module: CampaignModule,
        campaignEvaluationListener: CampaignEvaluationListener
    ) {
        // This is the only method here that registers a module with ModuleCacheManager. Until it
        // runs for a module, ModuleCacheManager calls for that module throw
        // ModuleNotFoundException. Calling it again replaces the module's cached state.
        ManagerRegistry.getModuleCacheManager(sdkInstance)
            .addModuleForCampaignEvaluation(module, campaignEvaluationListener)
    }

    /**
     * Evaluates a specific campaign based on the provided trigger point.
     *
     * @param context The application context.
     * @param sdkInstance The [SdkInstance] associated with the campaign.
     * @param campaignId The unique identifier of the campaign to evaluate.
     * @param moduleName The name of the module associated with the campaign.
     * @param evaluationTriggerPoint The [TriggerPoint] that triggered the evaluation.
     */
    fun evaluateCampaign(
        context: Context,
        sdkInstance: SdkInstance,
        campaignId: String,
        moduleName: String,
        evaluationTriggerPoint: TriggerPoint
    ) {
        // valueOf accepts only the exact constant name of CampaignModule; any other string throws
        // IllegalArgumentException before a handler is looked up or created.
        ManagerRegistry.getTriggerHandler(
            context = context,
            sdkInstance = sdkInstance,
            module = CampaignModule.valueOf(moduleName)
        ).evaluateCampaign(campaignId, evaluationTriggerPoint)
    }
}
