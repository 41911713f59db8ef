/*
 * Rebuilds a LocationSettingsStates from a safe-parcel object holding six booleans under ids 1 to
 * 6, each false when its id is absent.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

public final class j_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzb.zzd(parcel);
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        boolean fourthFlag = false;
        boolean fifthFlag = false;
        boolean sixthFlag = false;
        // Each header's id chooses which flag to read. A repeated id overwrites the earlier flag,
        // and any other id is handed to zzb.zzb.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & readInt) {
                case 1:
                    firstFlag = zzb.zzc(parcel, readInt);
                    break;
                case 2:
                    secondFlag = zzb.zzc(parcel, readInt);
                    break;
                case 3:
                    thirdFlag = zzb.zzc(parcel, readInt);
                    break;
                case 4:
                    fourthFlag = zzb.zzc(parcel, readInt);
                    break;
                case 5:
                    fifthFlag = zzb.zzc(parcel, readInt);
                    break;
                case 6:
                    sixthFlag = zzb.zzc(parcel, readInt);
                    break;
                default:
                    zzb.zzb(parcel, readInt);
                    break;
            }
        }
        // zzF is called with the end position only after the loop has passed it.
        zzb.zzF(parcel, end);
        // Flags are passed in id order. Example: a parcel with ids 2 and 5 set true gives (false,
        // true, false, false, true, false).
        return new LocationSettingsStates(firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationSettingsStates[i];
    }
}
