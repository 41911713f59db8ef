/*
 * Drives the app's account session through Robolectric's shadow of Android's account store. Each
 * test adds accounts of the app's type, with or without a token, and starts a login path through
 * LoginCallbacks or the session. It then checks the session state, the events the listener
 * recorded and what a fresh init reads back.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import account.login.AccountEnvironment;
import login.LoginCallbacks;

/** The login job: the device's account of the maker becomes the app's session, and logout ends it. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    /**
     * Serves both as the account environment's server setting and as the token type device tokens
     * are stored under; the tests expect the session to read tokens of this type.
     */
    private static final String SID = "shop_sid";
    private Application app;
    private android.accounts.AccountManager deviceAccounts;
    /**
     * Listener callbacks in arrival order; tests check the last one, or that none came.
     */
    private final List<String> events = new ArrayList<>();

    private final AccountManager.LoginListener listener = new AccountManager.LoginListener() {
        @Override
        public void onLogin(String userId, String serviceToken, String security) {
            events.add("login " + userId + " " + serviceToken);
        }

        @Override
        public void onLogout() {
            events.add("logout");
        }

        @Override
        public void onInvalidAuthonToken() {
            events.add("invalid");
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AccountEnvironment.customServerUrl = SID;
        AccountManager.init(app);
        // Clears any session saved by an earlier test before the listener is added, so this logout
        // is not recorded and events starts empty.
        AccountManager.getInstance().logout();
        AccountManager.getInstance().addLoginListener(listener);
        deviceAccounts = android.accounts.AccountManager.get(app);
    }

    /**
     * Adds an account of the app's type to the shadow store; a null token leaves it with no token
     * of type SID.
     */
    private Account addDeviceAccount(String name, String token) {
        Account account = new Account(name, AccountManager.ACCOUNT_TYPE);
        shadowOf(deviceAccounts).addAccount(account);
        if (token != null) {
            deviceAccounts.setAuthToken(account, SID, token);
        }
        return account;
    }

    @Test
    public void afterTheLoginScreenTheDeviceAccountBecomesTheSession() {
        addDeviceAccount("10001", "tok-1");

        LoginCallbacks.getInstance().refresh();

        AccountManager session = AccountManager.getInstance();
        assertTrue(session.isLoggedIn());
        assertEquals("10001", session.getUserId());
        assertEquals("tok-1", session.getServiceToken());
        // The login callback carries the user id and the token read from the device account.
        assertEquals("login 10001 tok-1", events.get(events.size() - 1));
        // The session is saved: a restart reads it back.
        AccountManager.init(app);
        assertEquals("10001", AccountManager.getInstance().getUserId());
    }

    @Test
    public void withoutADeviceAccountOrItsTokenNoSessionStarts() {
        LoginCallbacks.getInstance().refresh();
        assertFalse(AccountManager.getInstance().isLoggedIn());

        // An account with no token starts no session. Neither a refresh nor a login with an empty
        // token does, and the empty events list shows no callback fired.
        addDeviceAccount("10002", null);
        LoginCallbacks.getInstance().refresh();
        LoginCallbacks.getInstance().loginWithToken("");
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertTrue(events.isEmpty());
    }

    @Test
    public void logoutEndsTheSavedSessionAndTellsTheListeners() {
        addDeviceAccount("10003", "tok-3");
        // A login through loginWithToken counts as a system login.
        LoginCallbacks.getInstance().loginWithToken("tok-3");
        assertTrue(AccountManager.getInstance().isSystemLogin());

        AccountManager.getInstance().logout();

        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertEquals("logout", events.get(events.size() - 1));
        // A fresh init reads the saved session back, and finds none after logout.
        AccountManager.init(app);
        assertNull(AccountManager.getInstance().getUserId());
    }

    @Test
    public void aTokenTheAccountNoLongerHoldsIsReportedInvalid() {
        Account account = addDeviceAccount("10004", "tok-4");
        LoginCallbacks.getInstance().refresh();

        // Invalidating the device token makes the next refreshToken drop the service token and
        // report invalid, while the user stays logged in. A token stored afterwards is picked up
        // by the following refresh.
        deviceAccounts.invalidateAuthToken(AccountManager.ACCOUNT_TYPE, "tok-4");
        AccountManager.getInstance().refreshToken();

        assertNull(AccountManager.getInstance().getServiceToken());
        assertEquals("invalid", events.get(events.size() - 1));
        assertTrue(AccountManager.getInstance().isLoggedIn());
        deviceAccounts.setAuthToken(account, SID, "tok-5");
        AccountManager.getInstance().refreshToken();
        assertEquals("tok-5", AccountManager.getInstance().getToken());
    }
}
