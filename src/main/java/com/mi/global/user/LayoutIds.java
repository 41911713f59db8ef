/*
 * Holds one int constant, named as the main layout id.
 */
package com.mi.global.user;

public final class LayoutIds {

    public static final int LAYOUT_ID_MAIN = 2130903044;
}
