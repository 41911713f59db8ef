/*
 * Carries a Status so the result can be returned through the Result interface. Its creator b, an
 * i_2, builds it from a parcel.
 */
package com.google.android.gms.location;

import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.zza;

public final class LocationSettingsResult extends zza implements Result {
    public static final Parcelable.Creator<LocationSettingsResult> b = new i_2();
    private final Status a;

    /**
     * Only the status is kept; the states argument is not stored.
     */
    public LocationSettingsResult(Status status, LocationSettingsStates locationSettingsStates) {
        this.a = status;
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }
}
