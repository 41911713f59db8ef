/*
 * Holds the proxy auth Api descriptor with its private ClientKey and builder, plus a single
 * ProxyAuthApiImpl client that AuthApi re-exports.
 */
package auth;

import com.google.android.gms.common.api.Api;

import proxy.ProxyAuthApi;
import proxyimpl.ProxyAuthApiImpl;

public abstract class ProxyApi {
	private static final Api.ClientKey proxyClientKey = new Api.ClientKey();

	public static final ProxyAuthApi proxyClient;

	private static final Api.AbstractClientBuilder proxyClientBuilder = new ProxyClientBuilder();

	/**
	 * Relies on proxyClientBuilder and proxyClientKey being initialized first; moving this line
	 * above them would pass nulls.
	 */
	public static final Api proxyApi = new Api("Auth.PROXY_API", proxyClientBuilder, proxyClientKey);

	static {
		proxyClient = new ProxyAuthApiImpl();
	}
}
