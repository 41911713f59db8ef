/*
 * Keeps geofence monitoring tied to one enabled SDK instance, chosen as the first registered
 * instance whose store reports geofencing enabled. enableGeofence and disableGeofence queue work
 * on the instance's task handler, and that work sets the stored enabled flags and starts or stops
 * the instance's controller. onGeofenceHit checks an incoming transition intent and passes it on
 * only to the active instance, and only while its monitoring is active. Reads and switches of the
 * enabled flags all lock on the GeofenceManager class object, which getInstance also uses.
 */
package com.moengage.geofence.internal

import aj.SdkInstanceRegistry
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import com.moengage.core.internal.model.SdkInstance
import ek.Logger
import uj.SdkTask

internal class GeofenceManager {
    private val tag = "Geofence_4.1.0_GeofenceManager"

    /**
     * Returns null when no instance is enabled. Java monitors are reentrant, so enableMonitoring
     * can call this while it already holds the same class lock.
     */
    private fun findActiveInstance(context: Context): SdkInstance? {
        synchronized(GeofenceManager::class.java) {
            SdkInstanceRegistry.allInstances().values.forEach {
                if (GeofenceModuleController.storeFor(context, it).isEnabled()) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Example: A is enabled and B is requested, so A's flag is cleared, B's flag is set and B's
     * controller starts monitoring. Requesting A while A is already active returns early without
     * restarting. Monitoring starts outside the lock, and any error is only logged.
     */
    private fun enableMonitoring(context: Context, sdkInstance: SdkInstance) {
        try {
            synchronized(GeofenceManager::class.java) {
                val activeInstance = findActiveInstance(context)
                if (activeInstance != null) {
                    if (activeInstance.instanceMeta.instanceId == sdkInstance.instanceMeta.instanceId) {
                        return
                    }
                    // Only the stored flag of the previous instance changes here; its controller
                    // is not called.
                    GeofenceModuleController.storeFor(context, activeInstance).setGeofenceEnabled(false)
                }
                GeofenceModuleController.storeFor(context, sdkInstance).setGeofenceEnabled(true)
            }
            GeofenceModuleController.controllerFor(sdkInstance).startMonitoring(context)
        } catch (e: Throwable) {
            Logger.print(1, e) { "$tag onStartGeofencingMonitoring()" }
        }
    }

    private fun disableMonitoring(sdkInstance: SdkInstance, context: Context) {
        try {
            sdkInstance.logger.print { "$tag onStopGeofenceMonitoring() : " }
            // This must run before the flag is cleared, because removeMonitoringIfActive finds the
            // active instance through that flag and would stop nothing afterwards.
            removeMonitoringIfActive(context, sdkInstance)
            GeofenceModuleController.storeFor(context, sdkInstance).setGeofenceEnabled(false)
        } catch (e: Throwable) {
            Logger.print(1, e) { "$tag onStopGeofenceMonitoring() : " }
        }
    }

    /**
     * Stops monitoring only when the given instance is the active one and its store says
     * monitoring is active; every other case does nothing.
     */
    fun removeMonitoringIfActive(context: Context, sdkInstance: SdkInstance) {
        val activeInstance = findActiveInstance(context) ?: return
        if (activeInstance.instanceMeta.instanceId != sdkInstance.instanceMeta.instanceId) {
            return
        }
        if (!GeofenceModuleController.storeFor(context, sdkInstance).isMonitoringActive()) {
            return
        }
        GeofenceModuleController.controllerFor(activeInstance).stopMonitoring(context)
    }

    fun startMonitoringAll(context: Context) {
        SdkInstanceRegistry.allInstances().values.forEach {
            // Each controller decides for itself whether to start; the enabled flag is not checked
            // here.
            GeofenceModuleController.controllerFor(it).startMonitoringIfRequired(context)
        }
    }

    fun onGeofenceHit(context: Context, intent: Intent) {
        try {
            val geofenceEvent = GeofencingEvent.fromIntent(intent) ?: return
            if (geofenceEvent.hasError()) {
                val errorMessage =
                    GeofenceStatusCodes.getStatusCodeString(geofenceEvent.errorCode)
                Logger.print {
                    "$tag onGeofenceHit() : Received geofence transition intent with error: " +
                        errorMessage
                }
                return
            }

            // Only the first triggering geofence is read. Its request id is cut before the first
            // underscore, so "42_home" gives "42". An id without an underscore makes substring
            // throw, and the catch below logs it.
            val updateId = geofenceEvent.triggeringGeofences?.get(0)?.requestId?.let {
                it.substring(0, it.indexOf("_"))
            }
            if (updateId.isNullOrBlank()) {
                return
            }

            val activeInstance = findActiveInstance(context)
            if (activeInstance == null ||
                !GeofenceModuleController.storeFor(context, activeInstance).isMonitoringActive()
            ) {
                return
            }

            // The controller gets the whole original intent; updateId only decides whether to
            // forward it.
            GeofenceModuleController.controllerFor(activeInstance).onGeofenceHit(context, intent)
        } catch (e: Throwable) {
            Logger.print(1, e) { "$tag onGeofenceHit() : " }
        }
    }

    fun enableGeofence(context: Context, sdkInstance: SdkInstance) {
        // The work runs as a named task on the instance's task handler instead of on the caller's
        // thread.
        sdkInstance.taskHandler.execute(SdkTask("GEOFENCE_ENABLE", true) {
            enableMonitoring(context, sdkInstance)
        })
    }

    fun disableGeofence(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.taskHandler.execute(SdkTask("GEOFENCE_DISABLE", true) {
            disableMonitoring(sdkInstance, context)
        })
    }

    companion object {
        private var instance: GeofenceManager? = null
        /**
         * Lazy singleton with double-checked creation under the same class lock the monitoring
         * methods use.
         */
        fun getInstance(): GeofenceManager {
            if (instance == null) {
                synchronized(GeofenceManager::class.java) {
                    if (instance == null) {
                        instance = GeofenceManager()
                    }
                }
            }
            return instance!!
        }
    }
}
