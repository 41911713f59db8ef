/*
 * Declares the Google Play services Api descriptors for the proxy, credentials and sign-in auth
 * APIs. Each descriptor pairs a name, a client builder and a ClientKey, and each API also gets one
 * shared client-side implementation. The proxy pieces are re-exported from ProxyApi, so first use
 * of this class also initializes ProxyApi.
 */
package auth;

import com.google.android.gms.common.api.Api;

import credentials.CredentialsAuthApi;
import credentialsimpl.CredentialsAuthApiImpl;
import proxy.ProxyAuthApi;
import signin.SignInAuthApi;
import signinimpl.SignInAuthApiImpl;

public abstract class AuthApi {
	public static final Api.ClientKey credentialsClientKey = new Api.ClientKey();
	public static final Api.ClientKey signInClientKey = new Api.ClientKey();

	private static final Api.AbstractClientBuilder authClientBuilder = new AuthClientBuilder();

	private static final Api.AbstractClientBuilder signInClientBuilder = new SignInClientBuilder();

	public static final Api proxyApi = ProxyApi.proxyApi;

	/**
	 * Static fields initialize in declaration order, so both builders above must stay declared
	 * before these Api constructions, or the constructions would receive null.
	 */
	public static final Api credentialsApi = new Api("Auth.CREDENTIALS_API", authClientBuilder, credentialsClientKey);

	public static final Api signInApi = new Api("Auth.GOOGLE_SIGN_IN_API", signInClientBuilder, signInClientKey);

	public static final ProxyAuthApi proxyClient = ProxyApi.proxyClient;

	public static final CredentialsAuthApi credentialsClient = new CredentialsAuthApiImpl();

	public static final SignInAuthApi signInClient = new SignInAuthApiImpl();

	/**
	 * Implementing Api.ApiOptions.Optional marks these options as optional when the API is added.
	 */
	public abstract static class AuthOptions implements Api.ApiOptions.Optional {
	}
}
