/*
 * Holds one layout resource id, assigned once in a static initializer.
 */
package com.xiaomi.shopviews.widget;

public final class ResourceIds {
    public static final int layoutId;
    static {
        layoutId = 2130969754;
    }
}
