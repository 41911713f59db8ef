/*
 * Both tables follow the same steps. Each row is read from the unencrypted adapter and decoded by
 * a marshaller tied to the unencrypted SdkInstance. It is then encoded again by a marshaller tied
 * to the encrypted instance and inserted through the encrypted adapter. Source rows are not
 * deleted.
 */
package inapp.database

import android.content.Context
import android.database.Cursor
import app.database.DbAdapter
import app.database.DbQuery
import com.moengage.core.internal.model.SdkInstance
import inapp.database.schema.InAppStatsTableSchema
import inapp.database.schema.InAppV3TableSchema

/**
 * Copies in-app rows from the unencrypted database into the encrypted one.
 */
internal class InAppDatabaseMigrationHelper(
    context: Context,
    unencryptedSdkInstance: SdkInstance,
    encryptedSdkInstance: SdkInstance,
    private val unencryptedDbAdapter: DbAdapter,
    private val encryptedDbAdapter: DbAdapter
) {
    /**
     * All logging goes through the encrypted instance, including the log lines for reads from the
     * unencrypted database.
     */
    private val sdkInstance = encryptedSdkInstance
    private val logTag = "InApp_9.2.1_DatabaseMigrationHelper"
    /**
     * Each StorageHelper decrypt call uses the source instance, and each encrypt call uses the
     * target instance, so encrypted columns are converted rather than copied byte for byte.
     */
    private val unencryptedMarshaller = InAppDataMarshaller(context, unencryptedSdkInstance)
    private val encryptedMarshaller = InAppDataMarshaller(context, encryptedSdkInstance)

    /**
     * Any failure, whether in the query, in decryption or in one insert, stops the loop and is
     * logged without being rethrown. Rows inserted before the failure stay in the target, and the
     * finally block closes the cursor either way.
     */
    private fun migrateInAppStatsTable() {
        var cursor: Cursor? = null
        try {
            sdkInstance.d.log { "$logTag migrateInAppStatsTable() : will migrate data" }

            cursor = unencryptedDbAdapter.query(
                "INAPP_STATS",
                DbQuery(InAppStatsTableSchema.projection(), null)
            )
            cursor?.let {
                if (it.moveToFirst()) {
                    do {
                        val statEntity = unencryptedMarshaller.statFromCursor(it)
                        // Stat rows read from the database carry their real _id, so
                        // statToContentValues writes that id and the target keeps the source ids.
                        encryptedDbAdapter.insert(
                            "INAPP_STATS",
                            encryptedMarshaller.statToContentValues(statEntity)
                        )
                    } while (it.moveToNext())
                }
            }
            sdkInstance.d.log { "$logTag migrateInAppStatsTable() : migration completed" }
        } catch (e: Throwable) {
            sdkInstance.d.log(1, e) { "$logTag migrateInAppStatsTable() : " }
        } finally {
            cursor?.close()
        }
    }

    private fun migrateInAppV3Table() {
        var cursor: Cursor? = null
        try {
            sdkInstance.d.log { "$logTag migrateInAppV3Table() : will migrate data" }

            cursor = unencryptedDbAdapter.query(
                "INAPP_V3",
                DbQuery(InAppV3TableSchema.projection(), null)
            )
            // A null cursor or an empty table skips the loop and still logs completion.
            cursor?.let {
                if (it.moveToFirst()) {
                    do {
                        val campaignEntity = unencryptedMarshaller.campaignFromCursor(it)
                        encryptedDbAdapter.insert(
                            "INAPP_V3",
                            encryptedMarshaller.campaignToContentValues(campaignEntity)
                        )
                    } while (it.moveToNext())
                }
            }
            sdkInstance.d.log { "$logTag migrateInAppV3Table() : migration completed" }
        } catch (e: Throwable) {
            sdkInstance.d.log(1, e) { "$logTag migrateInAppV3Table() : " }
        } finally {
            cursor?.close()
        }
    }

    /**
     * Each step catches its own errors, so stats are still migrated after a failed campaign
     * migration, and migrate itself never throws from them.
     */
    fun migrate() {
        migrateInAppV3Table()
        migrateInAppStatsTable()
    }
}
