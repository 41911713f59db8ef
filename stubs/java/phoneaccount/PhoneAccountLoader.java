package phoneaccount;

import android.content.Context;

import com.xiaomi.passport.ui.data.PhoneAccount;

import java.util.Collections;
import java.util.List;

import phonequery.PhoneQueryOptions;

/**
 * Stand-in for the phone-number library's account loader (it asks the SIM's carrier for the
 * device's certified numbers: a device and a service this host doesn't have): this host has no
 * SIM, so there are no phone accounts.
 */
public final class PhoneAccountLoader {
    private PhoneAccountLoader() {
    }

    public static List<PhoneAccount> getPhoneAccounts(Context context, String state, PhoneQueryOptions options) {
        return Collections.emptyList();
    }
}
