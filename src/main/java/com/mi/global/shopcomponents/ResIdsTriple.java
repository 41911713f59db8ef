/*
 * Groups three fixed int constants that callers read by class name.
 */
package com.mi.global.shopcomponents;

public final class ResIdsTriple {
    public static final int firstResId = 2130969754;
    public static final int secondResId = 2130970154;
    public static final int thirdResId = 2130970156;
}
