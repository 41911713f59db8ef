/*
 * Geofence contract the core calls with a Context and an SdkInstance to stop monitoring, react to
 * app open or remove fences.
 */
package com.moengage.core.internal.location;

import android.content.Context;

import com.moengage.core.internal.model.SdkInstance;

public interface GeofenceModule {
    void stopGeofenceMonitoring(Context context, SdkInstance instance);

    void onAppOpen(Context context, SdkInstance instance);

    void removeGeoFences(Context context, SdkInstance instance);
}
