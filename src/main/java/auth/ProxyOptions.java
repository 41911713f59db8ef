/*
 * Empty abstract marker implementing Api.ApiOptions.Optional, so the API can be added without
 * options.
 */
package auth;

import com.google.android.gms.common.api.Api;

public abstract class ProxyOptions implements Api.ApiOptions.Optional {
}
