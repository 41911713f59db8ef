/*
 * Tests emptiness by runtime type, so one helper serves strings, collections, maps and arrays.
 */
package com.xiaomi.base.utils;

public final class EmptyUtils {
    /** True for null, an empty char sequence, collection, map or array. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof java.util.Collection) {
            return ((java.util.Collection<?>) obj).isEmpty();
        }
        if (obj instanceof java.util.Map) {
            return ((java.util.Map<?, ?>) obj).isEmpty();
        }
        // Array.getLength also handles primitive arrays such as int[], which a cast to Object[]
        // would reject.
        if (obj.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(obj) == 0;
        }
        // Any other non-null object, such as an Integer or a custom type, counts as non-empty.
        return false;
    }
}
