/*
 * Only putString here; the library's Builder also puts numbers, booleans.
 */
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Crashlytics' custom keys (see FirebaseCrashlytics). */
public class CustomKeysAndValues {
    final Map<String, String> keysAndValues;

    CustomKeysAndValues(Builder builder) {
        keysAndValues = new HashMap<>(builder.keysAndValues);
    }

    public static class Builder {
        private final Map<String, String> keysAndValues = new HashMap<>();

        public Builder putString(String key, String value) {
            keysAndValues.put(key, value);
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues(this);
        }
    }
}
