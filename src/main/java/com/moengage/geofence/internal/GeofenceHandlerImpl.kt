/*
 * Implements the core GeofenceModule hooks by delegating each one. On app open, geofences are
 * removed only if active, through GeofenceManager2. Removal goes to the per-instance controller,
 * and stopping disables monitoring through GeofenceManager2.
 */
package com.moengage.geofence.internal

import android.content.Context
import androidx.annotation.Keep
import com.moengage.core.internal.location.GeofenceModule
import com.moengage.core.internal.model.SdkInstance

@Keep
internal class GeofenceHandlerImpl : GeofenceModule {
  override fun onAppOpen(context: Context, sdkInstance: SdkInstance) {
    GeofenceManager2.getInstance().removeGeofencesIfActive(context, sdkInstance)
  }

  override fun removeGeoFences(context: Context, sdkInstance: SdkInstance) {
    GeofenceInstanceProvider.getController(sdkInstance).removeGeofences(context)
  }

  override fun stopGeofenceMonitoring(context: Context, sdkInstance: SdkInstance) {
    GeofenceManager2.getInstance()
        .disableGeofenceMonitoring(context, sdkInstance)
  }
}
