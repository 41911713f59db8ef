/*
 * Rebuilds a LocationAvailability from a safe-parcel object, reading ids 1 to 5 as the two legacy
 * ints, the time, the version and the zzy array.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

public final class f_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzb.zzd(parcel);
        // Defaults for absent ids are version 1000, both legacy ints 1, time 0 and a null array.
        int version = 1000;
        int firstLegacyValue = 1;
        int secondLegacyValue = 1;
        long time = 0;
        zzy[] statuses = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & readInt) {
                case 1:
                    firstLegacyValue = zzb.zzg(parcel, readInt);
                    break;
                case 2:
                    secondLegacyValue = zzb.zzg(parcel, readInt);
                    break;
                case 3:
                    time = zzb.zzi(parcel, readInt);
                    break;
                case 4:
                    version = zzb.zzg(parcel, readInt);
                    break;
                case 5:
                    // The array elements are built by zzy's creator a, which is a k_2.
                    statuses = (zzy[]) zzb.zzb(parcel, readInt, zzy.a);
                    break;
                default:
                    zzb.zzb(parcel, readInt);
                    break;
            }
        }
        zzb.zzF(parcel, end);
        // Version goes first, so id 4 is passed ahead of ids 1 to 3. Example: ids 1 and 4 set to 2
        // and 7 give LocationAvailability(7, 2, 1, 0, null).
        return new LocationAvailability(version, firstLegacyValue, secondLegacyValue, time, statuses);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationAvailability[i];
    }
}
