/*
 * Holds an ID token from a sign-in provider alongside the provider name, display name and service
 * id.
 */
package com.xiaomi.passport.ui.internal;

public class IdTokenCredential extends ProviderCredential {
    public final String idToken;

    public IdTokenCredential(String providerName,
                             String displayName, String idToken, String serviceId) {
        super(providerName, displayName, serviceId);
        this.idToken = idToken;
    }
}
