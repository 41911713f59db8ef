/*
 * Holds a two-element int array filled once in the static initializer, plus two public int fields
 * starting at 1 and 0.
 */
package com.caverock.androidsvg;

public abstract class StyleableAttrs {
    public static int[] styleableAttributes;
    public static int enabledFlag = 1;
    public static int unsetIndex = 0;

    static {
        int[] attributes = new int[2];
        attributes[0] = 2130968987;
        attributes[1] = 2130970052;
        styleableAttributes = attributes;
    }
}
