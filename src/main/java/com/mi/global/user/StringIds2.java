/*
 * Holds two int constants, named as string ids, with no behavior.
 */
package com.mi.global.user;

public final class StringIds2 {


    public static final int STRING_ID_A = 2131886345;
    public static final int STRING_ID_B = 2131887030;

}
