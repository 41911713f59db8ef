/*
 * Value type holding two strings parsed from one comma-separated text, with equals and hashCode
 * comparing both fields and allowing nulls.
 */
package com.mi.global.shopcomponents.request;

import android.text.TextUtils;

public class StringPair {
    public final String first;
    public final String second;

    private StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Returns null for null or empty text and for text that does not split into exactly two
     * pieces: "a,b" gives ("a","b"), ",b" gives ("","b"), while "a,b,c" and "a," give null because
     * split drops trailing empty strings.
     */
    public static StringPair parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        String[] strings = text.split(",");
        if (strings.length != 2) {
            return null;
        }

        return new StringPair(strings[0], strings[1]);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StringPair that = (StringPair) o;

        if (first != null ? !first.equals(that.first) : that.first != null) {
            return false;
        }
        return second != null ? second.equals(that.second) : that.second == null;

    }

    @Override
    public int hashCode() {
        // Combines both hashes with factor 31, using 0 for a null field, so equal pairs hash
        // alike.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }
}
