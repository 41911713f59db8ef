package com.payu.sdk;

import android.text.TextUtils;

import com.payu.sdk.exceptions.HashException;
import com.payu.sdk.exceptions.MissingParameterException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the PayU SDK's payment (the SDK is not served; payment is billing): the fields of
 * one payment request, checked when it is created. Nothing is paid with it (see
 * ProcessPaymentActivity).
 */
public class Payment {
    private static final String[] REQUIRED = {"key", "txnid", "amount", "productinfo", "firstname", "email", "surl", "furl"};

    private final Map<String, String> fields = new LinkedHashMap<>();

    /** The fields in the order they were set. */
    public Map<String, String> getFields() {
        return Collections.unmodifiableMap(fields);
    }

    public class Builder {
        private final Map<String, String> values = new LinkedHashMap<>();

        public void set(String key, String value) {
            values.put(key, value);
        }

        public Payment create() throws HashException, MissingParameterException {
            for (String key : REQUIRED) {
                if (TextUtils.isEmpty(values.get(key))) {
                    throw new MissingParameterException("Missing parameter: " + key);
                }
            }
            if (TextUtils.isEmpty(values.get("hash"))) {
                throw new HashException("Missing hash");
            }
            fields.clear();
            fields.putAll(values);
            return Payment.this;
        }
    }
}
