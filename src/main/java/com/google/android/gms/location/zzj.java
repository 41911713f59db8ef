package com.google.android.gms.location;

import android.os.IInterface;

/**
 * Declares the result and availability callbacks that zzk receives and zzl sends.
 */
public interface zzj extends IInterface {
    void onLocationAvailability(LocationAvailability availability);

    void onLocationResult(LocationResult result);
}
