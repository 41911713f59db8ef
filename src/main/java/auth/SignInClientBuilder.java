/*
 * Builds the SignInAuthClient for AuthApi.signInApi and reports the scopes that a
 * GoogleSignInOptions implies. Unlike the credentials and proxy builders, it forwards the options
 * to the client after casting them to GoogleSignInOptions.
 */
package auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.Collections;
import java.util.List;

import signinimpl.SignInAuthClient;

final class SignInClientBuilder extends Api.AbstractClientBuilder {
	@Override
	public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
		// Any other options type throws ClassCastException here, while null passes the cast and
		// reaches the client as null.
		GoogleSignInOptions options2 = (GoogleSignInOptions)options;
		return new SignInAuthClient(context, looper, clientSettings, options2, callbacks, listener);
	}

	@Override
	public final List getImpliedScopes(Object options) {
		List list;
		GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions)options;
		// Null options mean no implied scopes and give the immutable empty list; otherwise the
		// list from F1() is returned unchanged.
		if(googleSignInOptions == null)
			list = Collections.emptyList();
		else
			list = googleSignInOptions.F1();
		return list;
	}
}
