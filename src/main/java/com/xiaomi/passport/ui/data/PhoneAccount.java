package com.xiaomi.passport.ui.data;

import com.xiaomi.phonenum.data.AccountCertification;

/** A phone number of this device that can certify an account at sign-in. */
public class PhoneAccount {
    public final AccountCertification certification;

    public PhoneAccount(AccountCertification certification) {
        this.certification = certification;
    }
}
