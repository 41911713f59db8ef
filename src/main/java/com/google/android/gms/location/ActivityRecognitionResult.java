/*
 * Holds a list of detected activities, two times, an int of flags and a Bundle, and writes them as
 * fields 1 to 5 of a safe-parcel object. Class d reads the same ids back.
 */
package com.google.android.gms.location;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzd;
import com.google.android.gms.common.internal.zzbo;

import java.util.List;

public class ActivityRecognitionResult extends zza implements ReflectedParcelable {
    public static final Parcelable.Creator<ActivityRecognitionResult> CREATOR = new d();
    private List<DetectedActivity> a;
    private long b;
    private Bundle e;
    private int d;
    private long c;

    /**
     * Both checks pass only for a non-empty list and two times above zero. Class d passes null and
     * 0 for fields a parcel lacks, so such a parcel fails here.
     */
    public ActivityRecognitionResult(List<DetectedActivity> list, long firstTime, long secondTime, int flags, Bundle bundle) {
        boolean hasActivities = (list == null || list.size() <= 0) ? false : true;
        zzbo.zzb(hasActivities, "Must have at least 1 detected activity");
        zzbo.zzb((firstTime <= 0 || secondTime <= 0) ? false : true, "Must set times");
        this.a = list;
        this.b = firstTime;
        this.c = secondTime;
        this.d = flags;
        this.e = bundle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The position returned here is handed to zzI to close the object.
        int zze = zzd.zze(parcel);
        zzd.zzc(parcel, 1, this.a, false);
        zzd.zza(parcel, 2, this.b);
        zzd.zza(parcel, 3, this.c);
        zzd.zzc(parcel, 4, this.d);
        zzd.zza(parcel, 5, this.e, false);
        zzd.zzI(parcel, zze);
    }
}
