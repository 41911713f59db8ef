package com.xiaomi.accountsdk.account.data;

/**
 * What the account server hands back for a signed-in user of a service.
 */
public class AccountInfo {
    private final String userId;
    private final String serviceToken;
    private final String security;

    public AccountInfo(String userId, String serviceToken, String security) {
        this.userId = userId;
        this.serviceToken = serviceToken;
        this.security = security;
    }

    public String getUserId() {
        return userId;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getSecurity() {
        return security;
    }
}
