/*
 * Sets up the LocationServices.API entry from the client key a and builder zzs, and offers a() for
 * fetching that API's zzcdj client from a GoogleApiClient.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api$zza;
import com.google.android.gms.common.api.Api$zzf;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzbo;
import com.google.android.gms.internal.zzcdj;

public class b {
    public static final Api<Api.ApiOptions.NoOptions> c;
    private static final Api$zzf<zzcdj> a;
    private static final Api$zza<zzcdj, Api.ApiOptions.NoOptions> b;
    public static final a_2 d = new com.google.android.gms.internal.d();

    static {
        a = new Api$zzf();
        b = new zzs();
        // Both a and b must already be set here, which the order of this static block ensures.
        c = new Api<>("LocationServices.API", b, a);
    }

    public static zzcdj a(GoogleApiClient client) {
        zzbo.zzb(client != null, "GoogleApiClient parameter is required.");
        zzcdj locationClient = (zzcdj) client.zza(a);
        // A null result from the lookup by key a fails this check, whose message asks for c to be
        // added through GoogleApiClient.Builder#addApi().
        zzbo.zza(locationClient != null, "GoogleApiClient is not configured to use the LocationServices.API Api. Pass thisinto GoogleApiClient.Builder#addApi() to use this feature.");
        return locationClient;
    }
}
