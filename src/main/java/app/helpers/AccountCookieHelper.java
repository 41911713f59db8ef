package app.helpers;

import android.accounts.Account;
import android.content.Context;

import com.xiaomi.passport.accountmanager.j_2;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

import java.util.Map;

public abstract class AccountCookieHelper {

    /**
     * Merges the cookies for the given sid into allCookies, which the caller owns and must be
     * mutable.
     */
    public static void fillAccountCookies(final Context context,
                                          final String sid,
                                          final Map allCookies) {
        final j_2 accountManager = j_2.B(context);
        final Account account = accountManager.p();

        // An existing token result is handed back to the account manager before a fresh one is fetched
        final ServiceTokenResult peekedResult = accountManager.o(account, sid, null);
        if (peekedResult != null) {
            accountManager.i(peekedResult).get();
        }

        final var tokenResult = accountManager.z(account, sid, null).get();
        final String providerCookie = tokenResult.c;
        final var cookies = DrawableRes.parseCookies(providerCookie);
        // putAll replaces any entry already stored under the same cookie name.
        allCookies.putAll(cookies);
    }
}
