/*
 * Parcelable with creator k_2, used as the element type of LocationAvailability's status array.
 */
package com.google.android.gms.location;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public final class zzy extends zza {
    public static final Parcelable.Creator<zzy> a = new k_2();

    zzy(int firstValue, int secondValue, long firstTime, long secondTime) {
    }
}
