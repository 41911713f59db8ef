package app.trigger

import android.content.Context
import app.model.ModuleInfo
import com.moengage.core.internal.model.SdkInstance
import database.DbAdapter
import modules.SdkModule

/**
 * The `TriggerModule` class is an implementation of the [SdkModule] interface. It is responsible
 * for providing module information and migrating databases for triggering campaigns.
 */
internal class TriggerModule: SdkModule {

    /**
     * Provides information about the SDK module.
     *
     * @return A list containing a single [ModuleInfo]
     * object with the module name "trigger-evaluator", version "2.1.0",
     * and `isCoreModule` set to `true`.
     */
    override fun getModuleInfo(): List<ModuleInfo> = listOf(
        ModuleInfo(
            name = "trigger-evaluator",
            version = "2.1.0",
            isCoreModule = true
        )
    )

    /**
     * Called to perform database migrations for triggering campaigns.
     *
     * @param context The application context.
     * @param unencryptedSdkInstance The unencrypted instance of the SDK.
     * @param encryptedSdkInstance The encrypted instance of the SDK.
     * @param unencryptedDbAdapter The adapter for the unencrypted database.
     * @param encryptedDbAdapter The adapter for the encrypted database.
     */
    override fun onDatabaseMigration(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DbAdapter,
        encryptedDbAdapter: DbAdapter
    ) = TriggerFacade.migrateDatabase(
        context, unencryptedSdkInstance, encryptedSdkInstance, unencryptedDbAdapter, encryptedDbAdapter
    )
}
