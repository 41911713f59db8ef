/*
 * Rebuilds an ActivityRecognitionResult from a safe-parcel object by reading field headers until
 * the object's end. It keeps ids 1 to 5 and leaves defaults for absent ones.
 */
package com.google.android.gms.location;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

public final class d implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzb.zzd(parcel);
        long firstTime = 0;
        long secondTime = 0;
        ArrayList activities = null;
        Bundle bundle = null;
        int flags = 0;
        // Each header's id picks the field. A repeated id overwrites the earlier value, and ids
        // other than 1 to 5 go to zzb.zzb without changing any local.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & readInt) {
                case 1:
                    activities = zzb.zzc(parcel, readInt, DetectedActivity.c);
                    break;
                case 2:
                    firstTime = zzb.zzi(parcel, readInt);
                    break;
                case 3:
                    secondTime = zzb.zzi(parcel, readInt);
                    break;
                case 4:
                    flags = zzb.zzg(parcel, readInt);
                    break;
                case 5:
                    bundle = zzb.zzs(parcel, readInt);
                    break;
                default:
                    zzb.zzb(parcel, readInt);
                    break;
            }
        }
        zzb.zzF(parcel, end);
        // A parcel lacking id 1, or with a time of 0, gives null or 0 here, which the
        // constructor's checks reject.
        return new ActivityRecognitionResult(activities, firstTime, secondTime, flags, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ActivityRecognitionResult[i];
    }
}
