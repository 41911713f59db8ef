/*
 * Receives ILocationListener binder calls, turning code 1 into onLocationChanged with a Location
 * read from the data. zzZ gives callers a zzm for any binder.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.zzee;
import com.google.android.gms.internal.zzef;

public abstract class zzn extends zzee implements zzm {
    public zzn() {
        attachInterface(this, "com.google.android.gms.location.ILocationListener");
    }

    public static zzm zzZ(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.ILocationListener");
        // A local zzm under the descriptor is returned directly; any other non-null binder is
        // wrapped in a new zzo.
        return queryLocalInterface instanceof zzm ? (zzm) queryLocalInterface : new zzo(iBinder);
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Calls that the base class's zza handles come first, and unknown codes return false.
        if (zza(code, data, reply, flags)) {
            return true;
        }
        switch (code) {
            case 1:
                onLocationChanged((Location) zzef.zza(data, Location.CREATOR));
                return true;
            default:
                return false;
        }
    }
}
