package com.xiaomi.phonenum.data;

/** A phone number's certificate for sign-in: the key it is sent under and its value. */
public class AccountCertification {
    public final String key;
    public final String value;

    public AccountCertification(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
