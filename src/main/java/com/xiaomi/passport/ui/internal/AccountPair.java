/*
 * Pairs a key string with a value string, both fixed at construction.
 */
package com.xiaomi.passport.ui.internal;

public class AccountPair {

    public final String key;
    public final String value;

    public AccountPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
