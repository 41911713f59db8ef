/*
 * Rebuilds a LocationResult from a safe-parcel object whose only known field is the Location list
 * under id 1.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.List;

public final class h_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzb.zzd(parcel);
        // Starting from LocationResult.b means a parcel without id 1 yields the shared empty list
        // rather than null.
        List locations = LocationResult.b;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            if ((65535 & readInt) != 1) {
                zzb.zzb(parcel, readInt);
            } else {
                // Elements are built with Location.CREATOR, and a repeated id 1 replaces the
                // earlier list.
                locations = zzb.zzc(parcel, readInt, Location.CREATOR);
            }
        }
        zzb.zzF(parcel, end);
        return new LocationResult(locations);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationResult[i];
    }
}
