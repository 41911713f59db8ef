/*
 * Rebuilds a LocationRequest from a safe-parcel object holding eight fields under ids 1 to 8, read
 * as int, long, long, boolean, long, int, float and long.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

public final class g_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzb.zzd(parcel);
        // These starting values are what an absent id leaves in the request.
        boolean flag = false;
        float threshold = 0.0f;
        long interval = 3600000;
        long shortInterval = 600000;
        long expiration = Long.MAX_VALUE;
        int maxCount = Integer.MAX_VALUE;
        int mode = 102;
        long waitTime = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & readInt) {
                case 1:
                    mode = zzb.zzg(parcel, readInt);
                    break;
                case 2:
                    interval = zzb.zzi(parcel, readInt);
                    break;
                case 3:
                    shortInterval = zzb.zzi(parcel, readInt);
                    break;
                case 4:
                    flag = zzb.zzc(parcel, readInt);
                    break;
                case 5:
                    expiration = zzb.zzi(parcel, readInt);
                    break;
                case 6:
                    maxCount = zzb.zzg(parcel, readInt);
                    break;
                case 7:
                    threshold = zzb.zzl(parcel, readInt);
                    break;
                case 8:
                    waitTime = zzb.zzi(parcel, readInt);
                    break;
                default:
                    // Ids outside 1 to 8 go to zzb.zzb and change no local.
                    zzb.zzb(parcel, readInt);
                    break;
            }
        }
        zzb.zzF(parcel, end);
        // Arguments follow id order 1 to 8. Example: a parcel with only id 2 set to 5000 gives
        // mode 102, interval 5000, shortInterval 600000, flag false, expiration Long.MAX_VALUE,
        // maxCount Integer.MAX_VALUE, threshold 0 and waitTime 0.
        return new LocationRequest(mode, interval, shortInterval, flag, expiration, maxCount, threshold, waitTime);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationRequest[i];
    }
}
