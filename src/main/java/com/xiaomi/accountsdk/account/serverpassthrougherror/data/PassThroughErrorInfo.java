package com.xiaomi.accountsdk.account.serverpassthrougherror.data;

/**
 * An error text that the account server asks the app to show as it is.
 */
public class PassThroughErrorInfo {
    private final String title;
    private final String message;

    public PassThroughErrorInfo(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
