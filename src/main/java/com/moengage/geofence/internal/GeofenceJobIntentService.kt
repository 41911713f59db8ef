/*
 * Handles geofence intents in the background through JobIntentService. enqueueGeofenceWork ignores
 * a null intent and queues the rest. onHandleWork passes each intent, with the application
 * context, to GeofenceManager.onGeofenceHit and logs any failure instead of throwing it.
 */
package com.moengage.geofence.internal

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import androidx.core.app.JobIntentService
import ek.Logger

@Keep
internal class GeofenceJobIntentService : JobIntentService() {

  override fun onHandleWork(intent: Intent) {
    try {
      val geofenceManager = GeofenceManager.getInstance()
      geofenceManager.onGeofenceHit(applicationContext, intent)
    } catch (exception: Throwable) {
      Logger.print(1, exception) { "$TAG onHandleWork() : " }
    }
  }

  internal companion object {
    private const val TAG = "Geofence_3.2.0_GeofenceJobIntentService"

    fun enqueueGeofenceWork(context: Context, intent: Intent?) {
      intent ?: return
      try {
        // Every call uses the same job id, 0, since JobIntentService expects one job id per
        // service class.
        enqueueWork(context, GeofenceJobIntentService::class.java, 0, intent)
      } catch (throwable: Throwable) {
        Logger.print(1, throwable) { "$TAG enqueueWork() : " }
      }
    }
  }
}
