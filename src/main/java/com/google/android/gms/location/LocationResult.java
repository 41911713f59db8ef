/*
 * Wraps a list of Location objects as a safe-parcel object with the list under id 1, read back by
 * h_2.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzd;

import java.util.Collections;
import java.util.List;

public final class LocationResult extends zza implements ReflectedParcelable {
    // default for a parcel that carries no locations
    static final List<Location> b = Collections.emptyList();
    public static final Parcelable.Creator<LocationResult> CREATOR = new h_2();
    private final List<Location> a;

    LocationResult(List<Location> locations) {
        this.a = locations;
    }

    /**
     * Returns the stored list itself. When h_2 found no id 1, this is the shared empty list b,
     * which Collections.emptyList makes immutable.
     */
    public final List<Location> a() {
        return this.a;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int zze = zzd.zze(parcel);
        zzd.zzc(parcel, 1, a(), false);
        zzd.zzI(parcel, zze);
    }
}
