/*
 * An immutable pair of strings parsed from "a,b" text, compared by the values of both fields.
 */
package app.shop.request;

import android.text.TextUtils;

public class StringPair {
    public final String first;
    public final String second;

    private StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The text must split into exactly two pieces, or the result is null. For example, "x,y" gives
     * ("x","y") and "x,y,z" gives null. "x," also gives null because split drops trailing empty
     * strings, while ",y" gives ("", "y").
     */
    public static StringPair parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        return new StringPair(parts[0], parts[1]);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringPair that = (StringPair) o;

        if (first != null ? !first.equals(that.first) : that.first != null) return false;
        if (second != null ? !second.equals(that.second) : that.second != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash combines both fields as 31 * hash(first) + hash(second), with 0 for a null
        // field, so it agrees with equals.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }
}
