/*
 * Holds one shared int constant, DEFAULT_COUNT, fixed at 8.
 */
package com.mi.global.user;

public class  UserConstants {

    public static final int DEFAULT_COUNT = 8;
}
