/*
 * Exposes one fixed int constant, read by class name without instances.
 */
package com.mi.global.shopcomponents;

public final class ResIdsSingle {
    public static final int singleResId = 2130903043;
}
