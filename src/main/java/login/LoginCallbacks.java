package login;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import account.AccountManager;

/**
 * The login flow's access to the device's Xiaomi account: it reads the account's token for the
 * shop's service and turns it into the app's session (account.AccountManager).
 */
public final class LoginCallbacks {

    /** Listeners of the session, as AccountManager.LoginListener. */
    public interface LoginListener extends AccountManager.LoginListener {
    }

    public interface Listener extends AccountManager.LoginListener {
    }

    private static final LoginCallbacks INSTANCE = new LoginCallbacks();

    private LoginCallbacks() {
    }

    public static LoginCallbacks getInstance() {
        return INSTANCE;
    }

    private static AccountManager session() {
        return AccountManager.getInstance();
    }

    private static Context context() {
        return session().getAppContext();
    }

    public boolean isLoggedIn() {
        return session().isLoggedIn();
    }

    /** A session exists: the account can be used without asking the user to log in again. */
    public boolean isAccountSupported() {
        return session().isLoggedIn();
    }

    public String getUserId() {
        return session().getUserId();
    }

    /**
     * A guest session (a shopper without an account). The app starts none: every session is a
     * device account's, so this is never one.
     */
    public boolean isGuestLogin() {
        return false;
    }

    public String getUserName() {
        return session().getUserName();
    }

    public String getAuthToken() {
        return session().getServiceToken();
    }

    /** The device account's token for the given service, or null when there is none. */
    public String getAccessToken(String serviceId) {
        Context context = context();
        Account account = AccountManager.findDeviceAccount(context, null);
        if (account == null) {
            return null;
        }
        return android.accounts.AccountManager.get(context).peekAuthToken(account, serviceId);
    }

    /** Starts the session of the device account that holds the given token. */
    public void loginWithToken(String token) {
        Context context = context();
        Account account = AccountManager.findDeviceAccount(context, null);
        if (account == null || TextUtils.isEmpty(token)) {
            return;
        }
        session().login(account, token, null, true);
    }

    /**
     * Reads the device account again after the login screen: a token for the shop's service
     * starts the session.
     */
    public void refresh() {
        String token = getAccessToken(AccountManager.serviceId());
        if (!TextUtils.isEmpty(token)) {
            Account account = AccountManager.findDeviceAccount(context(), null);
            session().login(account, token, null, false);
        }
    }

    public void logout() {
        session().logout();
    }
}
