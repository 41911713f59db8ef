/*
 * Rebuilds a zzy from a safe-parcel object holding two ints under ids 1 and 2 and two longs under
 * ids 3 and 4. It serves as zzy's creator a.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

public final class k_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzb.zzd(parcel);
        // Absent ids leave the ints at 1 and the longs at -1, unlike e_2, whose ints default to 0.
        int firstValue = 1;
        int secondValue = 1;
        long firstTime = -1;
        long secondTime = -1;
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
                case 3:
                    firstTime = zzb.zzi(parcel, readInt);
                    break;
                case 4:
                    secondTime = zzb.zzi(parcel, readInt);
                    break;
                default:
                    zzb.zzb(parcel, readInt);
                    break;
            }
        }
        zzb.zzF(parcel, end);
        // Example: a parcel with only id 3 set to 40 gives zzy(1, 1, 40, -1).
        return new zzy(firstValue, secondValue, firstTime, secondTime);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzy[i];
    }
}
