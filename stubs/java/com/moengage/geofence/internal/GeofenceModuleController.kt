package com.moengage.geofence.internal

import android.content.Context
import android.content.Intent
import com.moengage.core.internal.model.SdkInstance
import ek.Logger

/**
 * Stand-in for the MoEngage geofence module's per-instance state and controller (the SDK is not
 * served). The store keeps, per instance, whether geofencing is enabled and whether monitoring
 * runs. The controller would fetch the instance's fences from MoEngage's server and register
 * them with Play services; with no server it registers none, and a hit is only logged.
 */
internal object GeofenceModuleController {

    fun storeFor(context: Context, sdkInstance: SdkInstance): Store =
        Store(context.getSharedPreferences(
            "moe_geofence_" + sdkInstance.instanceMeta.instanceId, Context.MODE_PRIVATE))

    fun controllerFor(sdkInstance: SdkInstance): Controller = Controller(sdkInstance)

    class Store(private val prefs: android.content.SharedPreferences) {
        fun isEnabled(): Boolean = prefs.getBoolean(KEY_ENABLED, false)

        fun setGeofenceEnabled(enabled: Boolean) {
            prefs.edit().putBoolean(KEY_ENABLED, enabled).apply()
        }

        fun isMonitoringActive(): Boolean = prefs.getBoolean(KEY_MONITORING, false)

        internal fun setMonitoringActive(active: Boolean) {
            prefs.edit().putBoolean(KEY_MONITORING, active).apply()
        }
    }

    class Controller(private val sdkInstance: SdkInstance) {
        fun startMonitoring(context: Context) {
            storeFor(context, sdkInstance).setMonitoringActive(true)
        }

        fun stopMonitoring(context: Context) {
            storeFor(context, sdkInstance).setMonitoringActive(false)
        }

        fun startMonitoringIfRequired(context: Context) {
            val store = storeFor(context, sdkInstance)
            if (store.isEnabled() && !store.isMonitoringActive()) {
                startMonitoring(context)
            }
        }

        fun onGeofenceHit(context: Context, intent: Intent) {
            sdkInstance.logger.print { "geofence hit ${intent.extras?.keySet()} (no server to report to)" }
        }
    }

    private const val KEY_ENABLED = "geofence_enabled"
    private const val KEY_MONITORING = "geofence_monitoring"
}
