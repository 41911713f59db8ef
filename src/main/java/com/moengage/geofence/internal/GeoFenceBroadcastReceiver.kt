/*
 * Receives geofence broadcasts and passes each intent to GeofenceJobIntentService for background
 * work; any exception from enqueuing is logged and kept inside onReceive rather than thrown.
 */
package com.moengage.geofence.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import ek.Logger

@Keep internal class GeoFenceBroadcastReceiver : BroadcastReceiver() {
  private val tag = "Geofence_3.2.0_GeoFenceBroadcastReceiver"

  override fun onReceive(context: Context, intent: Intent) {
    try {
      Logger.print { "$tag onReceive() : Geofence callback received." }
      GeofenceJobIntentService.enqueueGeofenceWork(context, intent)
    } catch (e: Throwable) {
      Logger.print(1, e) { "$tag onReceive() : " }
    }
  }
}
