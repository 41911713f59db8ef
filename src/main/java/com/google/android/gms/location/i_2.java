/*
 * Rebuilds a LocationSettingsResult from a safe-parcel object holding a Status under id 1 and a
 * LocationSettingsStates under id 2.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.zzb;

public final class i_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzb.zzd(parcel);
        Status status = null;
        // Both stay null when their id is absent, so the result's getStatus returns null for a
        // parcel without id 1.
        LocationSettingsStates locationSettingsStates = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & readInt) {
                case 1:
                    status = (Status) zzb.zza(parcel, readInt, Status.CREATOR);
                    break;
                case 2:
                    // The states object is read with the creator LocationSettingsStates.a and
                    // passed on, though the result's constructor stores only the status.
                    locationSettingsStates = (LocationSettingsStates) zzb.zza(parcel, readInt, LocationSettingsStates.a);
                    break;
                default:
                    zzb.zzb(parcel, readInt);
                    break;
            }
        }
        zzb.zzF(parcel, end);
        return new LocationSettingsResult(status, locationSettingsStates);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationSettingsResult[i];
    }
}
