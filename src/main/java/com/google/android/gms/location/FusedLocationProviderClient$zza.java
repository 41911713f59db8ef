/*
 * Holds the task completion source given at construction. When zza is called with a result, it
 * hands that result's status, a null value and the source to zzber.zza.
 */
package com.google.android.gms.location;

import com.google.android.gms.internal.zzber;
import com.google.android.gms.internal.zzcco;
import com.google.android.gms.internal.zzccv;
import com.google.android.gms.tasks.TaskCompletionSource;

final class FusedLocationProviderClient$zza extends zzccv {
    private final TaskCompletionSource<Void> zzalE;

    public FusedLocationProviderClient$zza(TaskCompletionSource<Void> completionSource) {
        this.zzalE = completionSource;
    }

    @Override
    public final void zza(zzcco result) {
        zzber.zza(result.getStatus(), null, this.zzalE);
    }
}
