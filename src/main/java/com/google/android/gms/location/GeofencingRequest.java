/*
 * Subclass of the safe-parcel base zza, adding no members.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.internal.safeparcel.zza;

public class GeofencingRequest extends zza {
}
