/*
 * Pairs a key string with a value string, both fixed at construction.
 */
package com.xiaomi.passport.ui.internal;

public class KeyValuePair {

    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
