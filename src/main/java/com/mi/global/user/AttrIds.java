/*
 * Declares four int constants, named as attribute ids, with no behavior.
 */
package com.mi.global.user;

public final class AttrIds {

    public static final int ATTR_ID_A = 2130771982;
    public static final int ATTR_ID_B = 2130771984;
    public static final int ATTR_ID_C = 2130772028;
    public static final int ATTR_ID_D = 2130772038;
}
