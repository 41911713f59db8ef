/*
 * Fetches a fresh service token for the current account and merges the cookies parsed from it into
 * a caller-supplied map. Any cached token for the service id is invalidated first. Each step waits
 * on its future with get(), so the calling thread is blocked until both account-manager calls
 * finish.
 */
package app.helpers;

import android.accounts.Account;
import android.content.Context;

import com.xiaomi.passport.accountmanager.AccountManagerHelper;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

import java.util.Map;

public abstract class AccountCookieHelper {

    public static void fillAccountCookies(final Context context,
                                          final String sid,
                                          final Map allCookies) {
        final AccountManagerHelper accountManager = AccountManagerHelper.getInstance(context);
        final Account account = accountManager.getAccount();

        // An existing token result is handed back to the account manager before a fresh one is fetched
        final ServiceTokenResult peekedResult = accountManager.peekServiceToken(account, sid, null);
        if (peekedResult != null) {
            accountManager.invalidateServiceToken(peekedResult).get();
        }

        final var tokenResult = accountManager.getServiceToken(account, sid, null).get();
        final String providerCookie = tokenResult.cookie;
        final var cookies = DrawableRes.parseCookies(providerCookie);
        // Map.putAll overwrites any entries in allCookies whose keys match the parsed cookies.
        allCookies.putAll(cookies);
    }
}
