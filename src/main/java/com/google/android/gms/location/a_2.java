/*
 * Declares one call that takes a GoogleApiClient and returns a Location.
 */
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface a_2 {
    Location a(GoogleApiClient client);
}
