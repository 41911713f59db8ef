/*
 * Groups three fixed int constants, read by class name without instances.
 */
package com.mi.global.shopcomponents;

public final class ResIdsTripleB {
    public static final int firstResId = 2131034115;
    public static final int secondResId = 2131034116;
    public static final int thirdResId = 2131034117;
}
