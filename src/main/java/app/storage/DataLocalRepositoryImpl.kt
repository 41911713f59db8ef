/*
 * Persists two values through the storage handler's preference store: an integer under one key,
 * and a string-to-string map under another, held as one JSON object string. Each call reads or
 * writes the preference directly, so this class holds no state between calls.
 */
package app.storage

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import database.SdkStorageHandler
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal class DataLocalRepositoryImpl(
    context: Context,
    private val dataAccessor: SdkStorageHandler,
    private val sdkInstance: SdkInstance,
) : ConfigStore {
    private val tag = "Core_DataLocalRepositoryImpl"

    override fun setBatchSize(batchSize: Int) {
        sdkInstance.logger.log { "$tag storeUsageMetaDataSyncVersion(): $batchSize" }
        // Writing again overwrites the earlier value under this key.
        dataAccessor.preference.putInt("core_usage_meta_data_sync_version", batchSize)
    }

    override fun getBatchSize(): Int {
        sdkInstance.logger.log { "$tag getUsageMetaDataSyncVersion(): " }
        // Returns -1 until a value has been stored under this key.
        return dataAccessor.preference.getInt("core_usage_meta_data_sync_version", -1)
    }

    override fun setConfig(usageInfo: Map<String, String>) {
        try {
            sdkInstance.logger.log { "$tag saveFeatureUsageInfo(): " }
            // The whole map is replaced rather than merged, e.g. saving {"b":"2"} after {"a":"1"}
            // leaves only {"b":"2"}.
            dataAccessor
                .preference
                .putString(
                    "core_feature_usage",
                    Json.encodeToString(
                        MapSerializer(String.serializer(), String.serializer()),
                        usageInfo,
                    ),
                )
        } catch (e: Throwable) {
            // An encoding or write failure is logged at level 1 and swallowed, so the caller is
            // not told the map was not saved.
            sdkInstance.logger.log(
                1,
                e,
            ) { "$tag saveFeatureUsageInfo(): " }
        }
    }

    override fun getConfig(): Map<String, String> {
        sdkInstance.logger.log { "$tag getFeatureUsageInfo(): " }
        return try {
            val content =
                dataAccessor.preference
                    .getString(
                        "core_feature_usage",
                        null,
                    )
            // A missing key means no map has been saved yet, and the result is an empty map rather
            // than null.
            if (content != null) {
                Json.decodeFromString(
                    MapSerializer(String.serializer(), String.serializer()),
                    content,
                ) ?: emptyMap()
            } else {
                emptyMap()
            }
        } catch (_: Throwable) {
            // Malformed or non-map JSON also yields an empty map.
            emptyMap()
        }
    }
}
