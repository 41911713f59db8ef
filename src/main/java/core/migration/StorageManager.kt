package core.migration

import android.content.Context
import app.db.DbAdapter
import app.prefs2.EncryptedStorage
import app.prefs2.PlainStorage
import app.prefs2.PreferenceStore
import app.storage.KeyValueStore
import app.storage.common.CommonStorageHelper
import app.storage.handler.SdkStorageHandler
import com.moengage.core.internal.model.SdkInstance
import java.util.concurrent.ConcurrentHashMap

object StorageManager {
    /**
     * Handlers are keyed by sdkInstance.c().a() and stay cached until clearInstanceHandler removes
     * them.
     */
    private val instancesCache: MutableMap<String, SdkStorageHandler> = ConcurrentHashMap()
    private var commonStorageHelper: CommonStorageHelper? = null
    fun getDefaultStorage(context: Context): PreferenceStore {
        return PlainStorage(StorageHelper.getDefaultSharedPreferences(context))
    }

    /**
     * Returns the cached [SdkStorageHandler] of the instance, creating it on first use.
     * */
    fun getInstanceHandler(context: Context, sdkInstance: SdkInstance): SdkStorageHandler {
        // Double-checked lookup: the unlocked read avoids locking on a hit, and the second read
        // under the lock stops two threads from creating separate handlers for one instance.
        return instancesCache[sdkInstance.c().a()]  // Fast path (no lock)
            ?: synchronized(StorageManager::class.java) {
                instancesCache[sdkInstance.c().a()] // Double-check (with lock)
                    ?: createInstanceHandler(context, sdkInstance).also {
                        instancesCache[sdkInstance.c().a()] = it
                    }
            }
    }

    /**
     * Creates a new instance of [SdkStorageHandler]
     * */
    fun createInstanceHandler(context: Context, sdkInstance: SdkInstance): SdkStorageHandler {
        // One DbAdapter backs both the handler and its KeyValueStore.
        val databaseManager = DbAdapter(context, sdkInstance)
        return SdkStorageHandler(
            createStorage(context, sdkInstance),
            databaseManager,
            KeyValueStore(context, databaseManager, sdkInstance)
        )
    }

    /**
     * Returns an instance of [CommonStorageHelper]. Calling the method multiple times does not create multiple
     * instances of the helper.
     *
     * @return CommonStorageHelper
     */
    @Synchronized
    fun getCommonStorageHelper(): CommonStorageHelper {
        if (commonStorageHelper == null) {
            commonStorageHelper = CommonStorageHelper()
        }
        return commonStorageHelper!!
    }

    /**
     * Returns the storage for the sdk instance. It returns encrypted or non-encrypted storage based on the
     * configuration.
     * */
    fun createStorage(context: Context, sdkInstance: SdkInstance): PreferenceStore {
        // The same configuration flag decides in MigrationHandler.migrateSharedPref whether a
        // non-encrypted state needs migrating.
        return if (sdkInstance.a().k().a().a()) {
            createEncryptedStorage(context, sdkInstance)
        } else {
            createPlainStorage(context, sdkInstance)
        }
    }

    /**
     * Returns encrypted storage
     */
    fun createEncryptedStorage(context: Context, sdkInstance: SdkInstance): PreferenceStore {
        // Encrypted values go to their own preference file, separate from the plain one, under
        // this instance's key alias.
        return EncryptedStorage(
            StorageHelper.getKeyAlias(sdkInstance),
            StorageHelper.getSharedPreferences(context, StorageHelper.getEncryptedSharedPrefName(sdkInstance.c()))
        )
    }

    /**
     * Returns plain/clear-text storage
     */
    private fun createPlainStorage(context: Context, sdkInstance: SdkInstance): PreferenceStore {
        return PlainStorage(StorageHelper.getSharedPreferences(context, StorageHelper.getSharedPrefName(sdkInstance.c())))
    }

    /**
     * Removes the cached storage handler of the instance.
     */
    fun clearInstanceHandler(context: Context, sdkInstance: SdkInstance) {
        // Removal takes the same lock as creation, so it cannot interleave with a handler being
        // created and cached.
        synchronized(StorageManager::class.java) {
            instancesCache.remove(sdkInstance.c().a())
        }
    }
}
