/*
 * Rebuilds a DetectedActivity from a safe-parcel object holding two ints under ids 1 and 2, each
 * left at 0 when its id is absent.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

public final class e_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzb.zzd(parcel);
        int secondValue = 0;
        int firstValue = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & readInt) {
                case 1:
                    firstValue = zzb.zzg(parcel, readInt);
                    break;
                case 2:
                    secondValue = zzb.zzg(parcel, readInt);
                    break;
                default:
                    // Unknown ids are handed to zzb.zzb and leave both values unchanged.
                    zzb.zzb(parcel, readInt);
                    break;
            }
        }
        zzb.zzF(parcel, end);
        // Example: a parcel with only id 2 set to 5 yields DetectedActivity(0, 5), since
        // firstValue keeps its default.
        return new DetectedActivity(firstValue, secondValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DetectedActivity[i];
    }
}
