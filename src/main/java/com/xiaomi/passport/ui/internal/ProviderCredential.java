/*
 * Adds a display name to AuthCredential's provider name and service id; token-bearing credentials
 * extend it.
 */
package com.xiaomi.passport.ui.internal;

public class ProviderCredential extends AuthCredential {
    public final String displayName;

    public ProviderCredential(String providerName, String displayName, String serviceId) {
        super(providerName, serviceId);
        this.displayName = displayName;
    }
}
