/*
 * Treats a null list or a list of size zero as empty.
 */
package com.mi.global.bbs.utils;

import java.util.List;

public class ListUtils {
    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }
    
}
