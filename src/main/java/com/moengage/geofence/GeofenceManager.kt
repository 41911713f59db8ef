package com.moengage.geofence

import android.content.Context
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.geofence.internal.GeofenceManager2

/**
 * The main public interface for the Geofence module.
 *
 * This singleton class starts and stops geofence monitoring for an SDK instance
 * by delegating to [GeofenceManager2].
 */
public class GeofenceManager private constructor() {

  /**
   * Starts geofence monitoring for the given app ID.
   *
   * Does nothing if no SDK instance is found for the app ID.
   *
   * @param context The application context.
   * @param appId Optional app ID to target a specific SDK instance.
   */
  public fun startMonitoring(context: Context, appId: String? = null) {
    // A null appId is passed through unchanged to getSdkInstance. When no instance matches,
    // nothing happens and no error is raised.
    val sdkInstance = SdkInstanceManager.getSdkInstance(appId)
      ?: return
    GeofenceManager2.getInstance()
        .enableGeofenceMonitoring(context, sdkInstance)
  }

  /**
   * Stops geofence monitoring for the given app ID.
   *
   * Does nothing if no SDK instance is found for the app ID.
   *
   * @param context The application context.
   * @param appId Optional app ID to target a specific SDK instance.
   */
  public fun stopMonitoring(context: Context, appId: String? = null) {
    val sdkInstance = SdkInstanceManager.getSdkInstance(appId)
      ?: return
    GeofenceManager2.getInstance()
        .disableGeofenceMonitoring(context, sdkInstance)
  }

  public companion object {
    private var instance: GeofenceManager? = null

    public fun getInstance(): GeofenceManager {
      // The second null check inside the lock stops two threads that both saw null from each
      // creating an instance.
      return instance ?: synchronized(GeofenceManager::class.java) {
        instance ?: GeofenceManager()
            .also { instance = it }
      }
    }
  }
}
