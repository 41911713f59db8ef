/*
 * Tells whether an item view type is one of the supported values 0, 1, 3, 5 or 7.
 */
package com.xiaomi.elementcell.utils;

public class ElementTypeChecks {
    public static boolean isSupportedType(int itemViewType) {
        return itemViewType == 0
                || itemViewType == 1
                || itemViewType == 3
                || itemViewType == 5
                || itemViewType == 7;
    }
}
