/*
 * Tells whether an ArrayList is null or has no elements.
 */
package com.xiaomi.base.utils;

import java.util.ArrayList;

public class CollectionUtils {
    public static boolean isNullOrEmpty(ArrayList<?> arrayList) {
        return arrayList == null || arrayList.isEmpty();
    }
}
