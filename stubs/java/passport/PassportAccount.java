/*
 * Stand-in for the maker's account SDK's per-service account handle (the SDK can't be had here).
 * A handle exists only while the app's AccountManager holds a sign-in; it carries the service id
 * and that sign-in's user id and service token.
 */
package passport;

import android.content.Context;
import android.text.TextUtils;

import account.AccountManager;

public final class PassportAccount {

    private final String serviceId;
    private final String userId;
    private String serviceToken;

    private PassportAccount(String serviceId, String userId, String serviceToken) {
        this.serviceId = serviceId;
        this.userId = userId;
        this.serviceToken = serviceToken;
    }

    /** The signed-in user's handle for the service sid, or null when nobody is signed in. */
    public static PassportAccount obtain(Context context, String sid) {
        AccountManager manager = AccountManager.getInstance();
        if (manager == null || !manager.isLoggedIn() || TextUtils.isEmpty(manager.getUserId())) {
            return null;
        }
        return new PassportAccount(sid, manager.getUserId(), manager.getServiceToken());
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * After the server turned the token down: the app's session fetches a fresh token from the
     * device account, and this handle takes it (null when the account has none).
     */
    public void refresh(Context context) {
        AccountManager manager = AccountManager.getInstance();
        manager.refreshToken();
        serviceToken = manager.getServiceToken();
    }

    public String getServiceToken() {
        return serviceToken;
    }
}
