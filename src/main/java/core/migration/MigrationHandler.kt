/*
 * Moves an SDK instance's stored data into the storage that the instance is configured for. The
 * shared preferences come from their current state, and the database comes from an unencrypted
 * copy. migrate() copies the preferences first and then the database. It then drops the instance's
 * cached handler in StorageManager, so the next getInstanceHandler call builds a new one. Each
 * copy step catches every Throwable and only logs it, so migrate() runs to its end even when a
 * step fails. getCurrentSharedPref picks the source preferences by state, and it gives null for
 * any state it does not handle.
 */
package core.migration

import android.content.Context
import android.content.SharedPreferences
import app.batch.BatchMigration
import app.config2.StorageEncryptionConfig
import app.config2.StorageSecurityConfig
import app.db.DbAdapter
import app.inapp.InAppMigration
import app.migration.MigrationModule
import app.module.PersistenceMigration
import app.prefs.EncryptedPrefsProvider
import app.prefs3.SharedPrefState
import app.report.ReportMigration
import app.sdk.SdkInstanceBuilder
import app.storage.MigrationTask
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.push.PushManager

internal class MigrationHandler(private val context: Context, private val sdkInstance: SdkInstance) {

    /**
     * Prefix of every log message built below.
     */
    private val tag = "Core_MigrationHandler"

    /**
     * Fetches the current shared preference based on state.
     * State can be either [SharedPrefState.NON_ENCRYPTED] or
     * [SharedPrefState.ENCRYPTED_V1]
     * For any other state returns a null shared preference with no attempt of migration
     */
    fun getCurrentSharedPref(currentState: SharedPrefState): SharedPreferences? {
        sdkInstance.d.logWithDefaults { logCurrentSharedPref(currentState) }

        // NON_ENCRYPTED opens the plain file named by StorageHelper, and ENCRYPTED_V1 goes through
        // EncryptedPrefsProvider. Any other state is logged as already on the latest version and
        // gives null, which migrateSharedPref treats as a fetch failure and stops.
        return when (currentState) {
            SharedPrefState.NON_ENCRYPTED -> {
                StorageHelper.getSharedPreferences(context, StorageHelper.getSharedPrefName(sdkInstance.c()))
            }

            SharedPrefState.ENCRYPTED_V1 -> {
                EncryptedPrefsProvider.getEncryptedSharedPreferences(context, sdkInstance.c())
            }

            else -> {
                sdkInstance.d.logWithDefaults { logAlreadyLatest() }
                null
            }
        }
    }

    /**
     * Migrates the shared preferences and the database for the given state, then clears the
     * cached storage handler of the instance.
     */
    fun migrate(sharedPrefState: SharedPrefState) {
        sdkInstance.d.logWithDefaults { logMigrateStarted() }
        migrateSharedPref(sharedPrefState)
        // Runs even when the preference step returned early or failed, because that step catches
        // its own errors.
        migrateDatabase()
        // Cleared last, so the next getInstanceHandler call creates a fresh handler instead of
        // returning the one cached before migration.
        StorageManager.clearInstanceHandler(context, sdkInstance)
        sdkInstance.d.logWithDefaults { logMigrateCompleted() }
    }

    private fun migrateDatabase() {
        try {
            sdkInstance.d.logWithDefaults { logDatabaseMigrationStarted() }
            // The temporary builder is made from the same value as this instance and keeps the
            // same config, but turns storage encryption off. The instance built from it lets a
            // DbAdapter open the existing unencrypted database as the source.
            val tempSdkInstanceBuilder = SdkInstanceBuilder(sdkInstance.c().a())
            tempSdkInstanceBuilder.setStorageSecurityConfig(
                StorageSecurityConfig(
                    StorageEncryptionConfig(
                        isStorageEncrypted = false
                    )
                )
            )
            tempSdkInstanceBuilder.setCoreConfig(sdkInstance.a().g())
            val tempInstance = SdkInstance(sdkInstance.c(), tempSdkInstanceBuilder, sdkInstance.d())
            // oldAdapter reads through the temporary unencrypted instance and newAdapter writes
            // through the real one. Every module step below gets both adapters.
            val oldAdapter = DbAdapter(context, tempInstance)
            val newAdapter = DbAdapter(context, sdkInstance)
            try {
                // Each module copies its own data in turn. A throw from any step skips the remaining
                // steps and the delete, and is only logged.
                MigrationTask(context, tempInstance, sdkInstance, oldAdapter, newAdapter).run()
                MigrationModule.migrate(context, tempInstance, sdkInstance, oldAdapter, newAdapter)
                PersistenceMigration.migrate(context, tempInstance, sdkInstance, oldAdapter, newAdapter)
                InAppMigration.migrate(context, tempInstance, sdkInstance, oldAdapter, newAdapter)
                PushManager.r(context, tempInstance, sdkInstance, oldAdapter, newAdapter)
                BatchMigration.migrate(context, tempInstance, sdkInstance, oldAdapter, newAdapter)
                ReportMigration.migrate(context, tempInstance, sdkInstance, oldAdapter, newAdapter)
            } finally {
                oldAdapter.close()
                newAdapter.close()
            }
            // Reached only when every module step finished without throwing. It deletes the
            // database named for the temporary instance.
            StorageHelper.deleteDatabase(context, StorageHelper.getDatabaseName(tempInstance.c()))
            sdkInstance.d.logWithDefaults { logDatabaseMigrationCompleted() }
        } catch (ignore: Throwable) {
            sdkInstance.d.logWithDefaults(1, ignore) { logDatabaseMigrationFailed() }
        }
    }

    /**
     * Copies every supported entry of the current preferences into the store that
     * StorageManager.createStorage picks for this instance, using the same check as the skip
     * below. It then clears the source file.
     */
    fun migrateSharedPref(currentState: SharedPrefState) {
        try {
            sdkInstance.d.logWithDefaults { logSharedPrefStarted() }

            // Nothing to migrate when the data is non-encrypted and storage encryption stays disabled.
            if (currentState == SharedPrefState.NON_ENCRYPTED &&
                !sdkInstance.a().k().a().a()
            ) {
                sdkInstance.d.logWithDefaults { logNonEncryptedSkipped() }
                return
            }

            val oldPreference = getCurrentSharedPref(currentState)
            if (oldPreference == null) {
                sdkInstance.d.logWithDefaults { logSharedPrefFetchFailed() }
                return
            }
            val newStorage = StorageManager.createStorage(context, sdkInstance)
            // All entries are read into this map before either clear below runs.
            val itemHashMap = oldPreference.all
            // The file named for the current state is the one that gets cleared; the entries
            // themselves are written only through newStorage.
            val tempPrefName = StorageHelper.getSharedPrefNameForState(sdkInstance.c(), currentState)
            // An encrypted source is cleared before the copy, as the encrypted storage can write
            // into that same file; commit() writes synchronously, so the clear is finished before
            // any copying starts.
            if (currentState != SharedPrefState.NON_ENCRYPTED) {
                StorageHelper.getSharedPreferences(context, tempPrefName).edit().clear().commit()
            }
            // Each value is written by its runtime type. For example, a source of {a="x", b=3,
            // c=emptySet()} writes a as a String and b as an Int, and drops c.
            for ((key, value) in itemHashMap) {
                when (value) {
                    is String -> {
                        newStorage.putString(key, value)
                    }
                    is Set<*> -> {
                        // Empty sets are dropped rather than written.
                        if (value.isNotEmpty()) newStorage.putStringSet(key, value as Set<String>)
                    }
                    is Int -> {
                        newStorage.putInt(key, value)
                    }
                    is Long -> {
                        newStorage.putLong(key, value)
                    }
                    is Float -> {
                        newStorage.putFloat(key, value)
                    }
                    is Boolean -> {
                        newStorage.putBoolean(key, value)
                    }
                } // other value types are skipped
            }
            // The plain source is cleared only once all entries are copied.
            if (currentState == SharedPrefState.NON_ENCRYPTED) {
                StorageHelper.getSharedPreferences(context, tempPrefName).edit().clear().commit()
            }
            sdkInstance.d.logWithDefaults { logSharedPrefMigrationCompleted() }
        } catch (ignore: Throwable) {
            sdkInstance.d.logWithDefaults(1, ignore) { logSharedPrefFailed() }
        }
    }

    /**
     * Each builder returns one log line that starts with tag and names the method it reports on;
     * the calls above pass them inside lambdas.
     */
    private fun logDatabaseMigrationStarted(): String {
        return "$tag migrateDatabase() : will migrate Database"
    }

    private fun logDatabaseMigrationCompleted(): String {
        return "$tag migrateDatabase() : Database migration completed"
    }

    /**
     * Failure messages carry only the method name, and the Throwable logged with them carries the
     * detail.
     */
    private fun logDatabaseMigrationFailed(): String {
        return "$tag migrateDatabase():"
    }

    private fun logMigrateStarted(): String {
        return "$tag migrate() : migration started"
    }

    private fun logMigrateCompleted(): String {
        return "$tag migrate() : migration completed"
    }

    private fun logCurrentSharedPref(currentState: SharedPrefState): String {
        return "$tag getCurrentSharedPreference(): currentState = $currentState"
    }

    private fun logAlreadyLatest(): String {
        return "$tag getCurrentSharedPreference(): already on latest version"
    }

    private fun logSharedPrefStarted(): String {
        return "$tag migrateSharedPreference() : "
    }

    private fun logNonEncryptedSkipped(): String {
        return "$tag migrateSharedPreference(): non-encrypted to non-encrypted " +
            "migration not required"
    }

    private fun logSharedPrefFetchFailed(): String {
        return "$tag migrateSharedPreference(): failed to fetch current shared pref"
    }

    private fun logSharedPrefMigrationCompleted(): String {
        return "$tag migrateSharedPreference() : Shared preference migration completed"
    }

    private fun logSharedPrefFailed(): String {
        return "$tag migrateSharedPreference():"
    }
}
