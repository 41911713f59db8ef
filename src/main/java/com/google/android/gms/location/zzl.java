/*
 * Sends zzj callbacks over a binder: each method writes its argument into a parcel from zzZ and
 * sends it with the code that zzk's onTransact expects.
 */
package com.google.android.gms.location;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.zzed;
import com.google.android.gms.internal.zzef;

public final class zzl extends zzed implements zzj {
    zzl(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.ILocationCallback");
    }

    @Override
    public final void onLocationAvailability(LocationAvailability locationAvailability) {
        Parcel parcel = zzZ();
        zzef.zza(parcel, locationAvailability);
        // Code 2 means availability and code 1 means result, matching zzk.
        zzc(2, parcel);
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        Parcel parcel = zzZ();
        zzef.zza(parcel, locationResult);
        zzc(1, parcel);
    }
}
