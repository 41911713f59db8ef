package app.sync

import android.content.Context
import aj.SyncUtils
import app.util.concurrent.ApiRequestFactory
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.network.BaseRequest
import jm.GeoIdentifier
import kk.SdkStorageHandler
import org.json.JSONObject

/**
 * Implementation of [BatchStore] for Geophencing.
 *
 *
 * Implements the [BatchStore] interface to provide methods for managing synchronization data
 * specific to geofencing. This includes operations for tracking the state of synchronization,
 * storing and retrieving events, and handling API requests.
 *
 * @param context The application context.
 * @param dataAccessor The [SdkStorageHandler] for accessing and managing stored data.
 * @param sdkInstance The [SdkInstance] associated with this implementation, which provides
 *                    configuration and instance-specific details.
 *
 * @see BatchStore
 * @see SdkStorageHandler
 * @see SdkInstance
 */
class GeoSyncRepositoryImpl(
  private val context: Context,
  private val dataAccessor: SdkStorageHandler, private val sdkInstance: SdkInstance,
) : BatchStore {

  override fun isSyncEnabled(): Boolean {
    return SyncUtils.isSyncEnabled(context, sdkInstance)
  }

  override fun hasPendingEvents(): Boolean {
    return SyncUtils.syncState(context, sdkInstance).hasPending()
  }

  override fun buildRequest(): BaseRequest {
    return ApiRequestFactory.create(context, sdkInstance)
  }

  override fun getLastSyncTime(): Long {
    // 0 means no geo sync time has been stored yet.
    return dataAccessor.preferences()
      .getLong("last_geo_sync_time", 0L)
  }

  override fun getPendingEvents(): List<GeoIdentifier> {
    // With no "geo_list" entry, nothing is pending; malformed stored JSON makes the JSONObject
    // constructor throw.
    val geoDataJson = dataAccessor.keyValueStore()
      .get("geo_list")
      ?.asString() ?: return emptyList()
    val geoDataObject = JSONObject(geoDataJson)

    val geoDataList = mutableListOf<GeoIdentifier>()
    for (i in 0 until geoDataObject.length()) {
      geoDataObject.keys()
    }
    val keysItr = geoDataObject.keys()
    while (keysItr.hasNext()) {
      val key = keysItr.next()
      val value = geoDataObject.getString(key)
      geoDataList.add(
        GeoIdentifier(
          key = key,
          value = value
        )
      )
    }
    return geoDataList
  }

  override fun setSyncing(syncing: Boolean) {
    // Same key that isInProgress() reads, which gives false until this is first called.
    dataAccessor.preferences().putBoolean(
      key = "is_geo_sync_enabled",
      value = syncing
    )
  }

  override fun isInProgress(): Boolean {
    return dataAccessor.preferences().getBoolean(
      key = "is_geo_sync_enabled",
      defaultValue = false
    )
  }

  override fun getKey(): String {
    return SyncUtils.syncKeyHolder(context, sdkInstance).value()
  }

  override fun setLastSyncTime(time: Long) {
    dataAccessor.preferences().putLong(
      key = "last_geo_sync_time",
      time
    )
  }

  override fun saveEvents(geoIdentifiers: List<GeoIdentifier>) {
    val geoDataObject = JSONObject()
    for (geoIdentifier in geoIdentifiers) {
      // Duplicate keys overwrite, so the last one wins: [a=1, a=2] is stored with only a=2. An
      // empty list is stored as "{}", which reads back as empty.
      geoDataObject.put(geoIdentifier.key, geoIdentifier.value)
    }
    dataAccessor.keyValueStore()
      .put(
        key = "geo_list",
        value = geoDataObject.toString()
      )
  }

  override fun clearCache() {
    // After this, getPendingEvents() returns an empty list until saveEvents() runs again.
    dataAccessor.keyValueStore().delete("geo_list")
  }

}
