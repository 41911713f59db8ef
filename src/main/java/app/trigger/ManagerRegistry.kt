package app.trigger

import storage.DatabaseManager
import android.content.Context
import campaign.event.CampaignModule
import com.moengage.core.internal.model.SdkInstance
import repository.CampaignStorage
import local.DataAccessor

/**
 * A singleton object that serves as a registry for managing various manager instances associated
 * with different SDK instances.
 */
internal object ManagerRegistry {

    /**
     * Retrieves or creates a [CampaignStorage] instance associated with the given context and SDK.
     *
     * This function follows a thread-safe approach for checking if a storage instance already
     * exists for the SDK. If not, it safely creates a new one within a synchronized block.
     *
     * @param context The application's context.
     * @param sdkInstance The associated SDK instance for which the storage is required.
     * @return A [CampaignStorage] instance corresponding to the provided SDK.
     */
    fun getStorage(
        context: Context,
        sdkInstance: SdkInstance
    ): CampaignStorage {
        // Instances are keyed by this value, so SdkInstance objects that return the same value
        // share one CampaignStorage.
        val sdkName = sdkInstance.c().a()

        // The unlocked lookup lets the common case of an existing instance skip the lock. The map
        // is checked again inside the lock, so two callers racing on first use end up with a
        // single instance.
        return storageByInstance[sdkName] ?: run {
            synchronized(storageByInstance) {
                (storageByInstance[sdkName] ?: CampaignStorage(
                    sdkInstance = sdkInstance,
                    dataAccessor = DataAccessor(
                        context = context,
                        dbManager = DatabaseManager.getInstance(context, sdkInstance),
                        sdkInstance = sdkInstance
                    )
                )).also {
                    storageByInstance[sdkName] = it
                }
            }
        }
    }

    /**
     * Retrieves or creates a [ModuleCacheManager] instance associated with the given SDK.
     *
     * This function follows a thread-safe approach for checking if a module cache manager instance
     * already exists for the SDK. If not, it safely creates a new one within a synchronized block.
     *
     * @param sdkInstance The associated SDK instance for which the module cache manager is required.
     * @return A [ModuleCacheManager] instance corresponding to the provided SDK.
     */
    fun getModuleCacheManager(sdkInstance: SdkInstance): ModuleCacheManager {
        val sdkName = sdkInstance.c().a()

        // Same get-or-create pattern as getStorage, giving one ModuleCacheManager per key.
        return cacheByInstance[sdkName] ?: run {
            synchronized(cacheByInstance) {
                (cacheByInstance[sdkName] ?: ModuleCacheManager(sdkInstance)).also {
                    cacheByInstance[sdkName] = it
                }
            }
        }
    }

    /**
     * A map to store and manage storage instances related to different SDK instances.
     */
    private val storageByInstance: MutableMap<String, CampaignStorage> = mutableMapOf()

    /**
     * A map to cache and manage [ModuleCacheManager] instances related to different SDK instances.
     */
    private val cacheByInstance: MutableMap<String, ModuleCacheManager> = mutableMapOf()

    /**
     * A map to store and manage [TriggerHandler] instances related to different SDK instances.
     */
    private val handlerByInstance: MutableMap<String, TriggerHandler> = mutableMapOf()

    /**
     * Retrieves or creates a [TriggerHandler] instance associated with the given context, SDK,
     * and module.
     *
     * This function follows a thread-safe approach to check if a [TriggerHandler] instance already
     * exists for the provided SDK. If not, it safely creates a new one for the given module
     * within a synchronized block.
     *
     * @param context The application's context.
     * @param sdkInstance The associated SDK instance for which the trigger handler is required.
     * @param module The campaign module associated with the trigger handler.
     * @return A [TriggerHandler] instance corresponding to the provided SDK.
     */
    fun getTriggerHandler(
        context: Context,
        sdkInstance: SdkInstance,
        module: CampaignModule
    ): TriggerHandler {
        // Handlers are keyed by the SDK value only, not by module. The module is used only when
        // the handler is first created; later calls with another module get that same handler.
        val sdkName = sdkInstance.c().a()

        return handlerByInstance[sdkName] ?: run {
            synchronized(handlerByInstance) {
                (handlerByInstance[sdkName] ?: TriggerHandler(context, sdkInstance, module)).also {
                    handlerByInstance[sdkName] = it
                }
            }
        }
    }
}
