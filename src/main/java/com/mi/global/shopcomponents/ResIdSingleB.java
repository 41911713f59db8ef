/*
 * Exposes one fixed int constant, read by class name without instances.
 */
package com.mi.global.shopcomponents;

public final class ResIdSingleB {
    public static final int singleResId = 2131361799;
}
