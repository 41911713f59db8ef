/*
 * Holds an access token from a sign-in provider, alongside the provider name, display name and
 * service id kept by ProviderCredential.
 */
package com.xiaomi.passport.ui.internal;

public class AccessTokenCredential extends ProviderCredential {
    public final String accessToken;

    public AccessTokenCredential(String providerName,
                                 String displayName, String accessToken, String serviceId) {
        super(providerName, displayName, serviceId);
        this.accessToken = accessToken;
    }

}
