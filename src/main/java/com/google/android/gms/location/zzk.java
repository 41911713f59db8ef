/*
 * Receives ILocationCallback binder calls, turning codes 1 and 2 into onLocationResult and
 * onLocationAvailability. zzY gives callers a zzj for any binder.
 */
package com.google.android.gms.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.zzee;
import com.google.android.gms.internal.zzef;

public abstract class zzk extends zzee implements zzj {
    public zzk() {
        attachInterface(this, "com.google.android.gms.location.ILocationCallback");
    }

    /**
     * Null gives null. A binder in this process already holding a zzj under the descriptor is
     * returned as is; any other binder is wrapped in a zzl.
     */
    public static zzj zzY(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
        return queryLocalInterface instanceof zzj ? (zzj) queryLocalInterface : new zzl(iBinder);
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // The base class's zza gets the first chance at each call, and only calls it leaves reach
        // the codes below.
        if (zza(code, data, reply, flags)) {
            return true;
        }
        switch (code) {
            case 1:
                onLocationResult((LocationResult) zzef.zza(data, LocationResult.CREATOR));
                return true;
            case 2:
                onLocationAvailability((LocationAvailability) zzef.zza(data, LocationAvailability.CREATOR));
                return true;
            default:
                return false;
        }
    }
}
