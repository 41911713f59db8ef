/*
 * Builds the ProxyAuthClient for ProxyApi.proxyApi with the given context, looper, settings and
 * callbacks. The options object goes only to a_2.a, and the client receives null in its place.
 */
package auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import proxyimpl.ProxyAuthClient;

final class ProxyClientBuilder extends Api.AbstractClientBuilder {
	@Override
	public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
		android.support.v4.media.a_2.a(options);
		return new ProxyAuthClient(context, looper, clientSettings, null, callbacks, listener);
	}
}
