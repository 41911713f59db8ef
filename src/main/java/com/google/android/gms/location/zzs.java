/*
 * Builder type that b passes, with key a, to create LocationServices.API.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api$zza;
import com.google.android.gms.internal.zzcdj;

final class zzs extends Api$zza<zzcdj, Api.ApiOptions.NoOptions> {
}
