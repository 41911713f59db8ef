/*
 * Stores a version, two legacy ints, a time and an array of zzy statuses, and writes them under
 * ids 1 to 5. f_2 reads them back.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzd;

public final class LocationAvailability extends zza implements ReflectedParcelable {
    public static final Parcelable.Creator<LocationAvailability> CREATOR = new f_2();
    private int d;
    @Deprecated
    private int a;
    @Deprecated
    private int b;
    private long c;
    private zzy[] e;

    /**
     * Arguments come in a different order from the ids: version is id 4 but comes first here, so
     * f_2 must keep this order when calling.
     */
    LocationAvailability(int version, int firstLegacyValue, int secondLegacyValue, long time, zzy[] statuses) {
        this.d = version;
        this.a = firstLegacyValue;
        this.b = secondLegacyValue;
        this.c = time;
        this.e = statuses;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int zze = zzd.zze(parcel);
        zzd.zzc(parcel, 1, this.a);
        zzd.zzc(parcel, 2, this.b);
        zzd.zza(parcel, 3, this.c);
        zzd.zzc(parcel, 4, this.d);
        zzd.zza(parcel, 5, this.e, i, false);
        zzd.zzI(parcel, zze);
    }
}
