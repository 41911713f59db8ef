package snslogin;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.snscorelib.internal.entity.SNSLoginParameter;

/**
 * Stand-in for the passport server's third-party sign-in API (a sign-in service that can't be
 * had here): every sign-in by code or token fails, as with no server.
 */
public final class SnsLoginApi {
    private SnsLoginApi() {
    }

    public static AccountInfo loginByCode(SNSLoginParameter parameter) {
        throw new IllegalStateException("no sign-in server: " + parameter.appId);
    }

    public static AccountInfo loginByToken(SNSLoginParameter parameter) {
        throw new IllegalStateException("no sign-in server: " + parameter.appId);
    }
}
