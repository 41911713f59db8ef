/*
 * Base credential with a provider name and service id, both fixed at construction;
 * ProviderCredential extends it.
 */
package com.xiaomi.passport.ui.internal;

public class AuthCredential {
    public final String providerName;

    public final String serviceId;

    public AuthCredential(String providerName, String serviceId) {
        this.providerName = providerName;
        this.serviceId = serviceId;
    }
}
