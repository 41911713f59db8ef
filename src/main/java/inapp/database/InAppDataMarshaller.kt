/*
 * Converts in-app entities between SQLite rows and objects. The *ToContentValues methods build
 * rows for inserts or single-column updates, and the *FromCursor methods read the cursor's current
 * row by fixed column index. Campaign meta, stat payloads and batch payloads go through
 * StorageHelper encrypt on write and decrypt on read with this marshaller's context and
 * SdkInstance. Campaign state is stored as JSON text through InAppListConverter. None of the
 * cursor readers close the cursor; that stays with the caller.
 */
package inapp.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import app.cache.InAppListConverter
import com.moengage.core.internal.model.SdkInstance
import core.crypto.CryptoProvider
import core.crypto.PayloadUtils
import core.storage.StorageHelper
import core.util.CollectionUtils
import inapp.model.BatchEntity
import inapp.model.CampaignEntity
import inapp.model.CampaignState
import inapp.model.EventEntity
import inapp.model.StatEntity
import org.json.JSONObject

class InAppDataMarshaller(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {
    private val logTag = "InApp_9.2.1_Marshaller"

    /**
     * This method reads only the cursor's current row, using column 0 for the id, column 1 for the
     * encrypted payload and column 2 for the batch id. The payload is decrypted, passed to
     * CryptoProvider.instance.parse, and then converted by PayloadUtils.toObject, in that order.
     */
    fun batchFromCursor(cursor: Cursor): BatchEntity {
        sdkInstance.d.log { "$logTag batchDataFromCursor():" }
        val id = cursor.getLong(0)
        val testInAppEncryptedPayload = cursor.getString(1)


        val testInAppDecryptedPayload = PayloadUtils.toObject(
            CryptoProvider.instance.parse(
                StorageHelper.decrypt(
                    context,
                    sdkInstance,
                    testInAppEncryptedPayload
                )
            )
        )

        val bid = cursor.getString(2)
        return BatchEntity(id, testInAppDecryptedPayload, bid)
    }


    fun campaignToContentValues(campaignEntity: CampaignEntity): ContentValues {
        return ContentValues().also {
            // An id of -1 marks an entity that was never stored, so _id is left out of the values;
            // any other id is written, so migrated rows keep their ids.
            if (campaignEntity.id != -1L) {
                it.put("_id", campaignEntity.id)
            }
            it.put("campaign_id", campaignEntity.campaignId)
            it.put("type", campaignEntity.type)
            it.put("status", campaignEntity.status)
            // The state is saved as a JSON string, and campaignFromCursor reads it back with
            // fromJson from column 4.
            it.put("state", InAppListConverter().toJson(campaignEntity.state).toString())
            it.put("priority", campaignEntity.priority)
            it.put("last_updated_time", campaignEntity.lastUpdatedTime)
            it.put("template_type", campaignEntity.templateType)
            it.put("deletion_time", campaignEntity.deletionTime)
            it.put("last_received_time", campaignEntity.lastReceivedTime)
            it.put(
                "campaign_meta",
                StorageHelper.encrypt(context, sdkInstance, campaignEntity.campaignMeta)
            )

        }
    }

    /**
     * This method collects column 0 of every row starting from the first. A null or empty cursor
     * gives an empty set, and repeated ids collapse into one entry.
     */
    fun stringSetFromCursor(cursor: Cursor?): Set<String> {
        val set = mutableSetOf<String>()
        cursor?.also { rows ->
            if (rows.moveToFirst()) {
                do {
                    val campaignId = rows.getString(0)
                    set.add(campaignId)
                } while (rows.moveToNext())
            }
        }
        return set
    }

    /**
     * This holds only the state column, so an update with it leaves all other campaign columns
     * unchanged.
     */
    fun stateToContentValues(state: CampaignState): ContentValues {
        return ContentValues().also {
            it.put("state", InAppListConverter().toJson(state).toString())
        }
    }

    fun statusToContentValues(status: String): ContentValues {
        return ContentValues().also {
            it.put("status", status)
        }
    }


    /**
     * A null or empty cursor returns CollectionUtils.emptyList(); otherwise every row from the
     * first onward becomes one entity through campaignFromCursor.
     */
    fun campaignListFromCursor(cursor: Cursor?): List<CampaignEntity> {
        if (cursor != null && cursor.moveToFirst()) {
            val list = mutableListOf<CampaignEntity>()
            do {
                val campaignEntity = campaignFromCursor(cursor)
                list.add(campaignEntity)
            } while (cursor.moveToNext())
            return list
        }
        return CollectionUtils.emptyList()
    }

    /**
     * This method depends on the column order of the projection used by the query: 0 id, 1
     * campaign id, 2 type, 3 status, 4 state, 5 priority, 6 last updated, 7 template type, 8
     * deletion time, 9 last received, 10 encrypted meta.
     */
    fun campaignFromCursor(cursor: Cursor): CampaignEntity {
        val id = cursor.getLong(0)
        val campaignId = cursor.getString(1)
        val type = cursor.getString(2)
        val status = cursor.getString(3)
        // A null template type becomes an empty string, so CampaignEntity never receives null for
        // this field.
        val templateType = cursor.getString(7) ?: ""
        // The state column must hold valid JSON; a null or malformed value throws here and aborts
        // the read of this row.
        val state = InAppListConverter().fromJson(JSONObject(cursor.getString(4)))
        val priority = cursor.getLong(5)
        val lastUpdatedTime = cursor.getLong(6)
        val deletionTime = cursor.getLong(8)
        val lastReceivedTime = cursor.getLong(9)
        val encryptedMeta = cursor.getString(10)

        val meta = StorageHelper.decrypt(context, sdkInstance, encryptedMeta)
        return CampaignEntity(
            id, campaignId, type, status, templateType, state, priority,
            lastUpdatedTime, deletionTime, lastReceivedTime, meta
        )
    }

    fun statFromCursor(cursor: Cursor): StatEntity {
        val id = cursor.getLong(0)
        val timestamp = cursor.getLong(1)
        val requestId = cursor.getString(2)
        val encryptedPayload = cursor.getString(3)

        // The decrypted text must be a JSON object, or the JSONObject constructor throws.
        val payload = JSONObject(StorageHelper.decrypt(context, sdkInstance, encryptedPayload))
        return StatEntity(id, timestamp, requestId, payload)
    }

    fun statToContentValues(stat: StatEntity): ContentValues {
        return ContentValues().also {
            if (stat.id != -1L) {
                it.put("_id", stat.id)
            }
            it.put("timestamp", stat.timestamp)
            it.put("request_id", stat.requestId)
            it.put(
                "payload",
                StorageHelper.encrypt(context, sdkInstance, stat.payload.toString())
            )
        }
    }

    /**
     * Unlike the campaign and stat writers, this method never writes _id, so each insert with it
     * depends on the table to assign the row id.
     */
    fun batchToContentValues(batchEntity: BatchEntity): ContentValues {
        sdkInstance.d.log { "$logTag testInAppBatchToContentValues(): $batchEntity" }
        return ContentValues().also {

            val testInAEncryptedPayload = StorageHelper.encrypt(
                context,
                sdkInstance,
                batchEntity.payload.toString()
            )

            it.put("batch_data", testInAEncryptedPayload)
            it.put("bid", batchEntity.batchId)
        }
    }

    /**
     * Columns are read by index, with details taken from column 3, gtime from column 1 and
     * campaign id from column 2. The details text is used as stored, with no decryption, unlike
     * stat and batch payloads.
     */
    fun eventFromCursor(cursor: Cursor): EventEntity {
        sdkInstance.d.log { "$logTag testInAppDataPointFromCursor():" }
        val id = cursor.getLong(0)

        val eventDetails = cursor.getString(3)

        val gtime = cursor.getLong(1)
        val campaignId = cursor.getString(2)
        return EventEntity(id, eventDetails, gtime, campaignId)
    }

    /**
     * No _id is written here, so each insert with these values is a new row rather than an
     * overwrite of an existing event.
     */
    fun eventToContentValues(eventEntity: EventEntity): ContentValues {
        sdkInstance.d.log { "$logTag testInAppEventToContentValues(): $eventEntity" }
        return ContentValues().also {
            it.put("gtime", eventEntity.gtime)
            it.put("details", eventEntity.details)
            it.put("campaign_id", eventEntity.campaignId)
        }
    }
}
