package com.moengage.geofence.internal

import android.Manifest
import android.content.Context
import android.os.Build
import com.moengage.core.internal.utils.GeofenceHitUtils

/**
 * A wrapper class for checking location permissions.
 */
internal class PermissionHelper {

    /**
     * Checks whether location permission is granted.
     * - On Android Q+ (API 29+), checks for ACCESS_BACKGROUND_LOCATION.
     * - On earlier versions, checks for ACCESS_FINE_LOCATION.
     *
     * @param context The application or activity context.
     * @return true if required permission is granted, false otherwise.
     */
    fun hasLocationPermission(context: Context): Boolean {
        // Only one permission is checked per branch: on Q and above ACCESS_FINE_LOCATION is not
        // checked at all.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GeofenceHitUtils.hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            GeofenceHitUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }
}
