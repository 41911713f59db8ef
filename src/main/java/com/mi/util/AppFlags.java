/*
 * Holds two global mutable boolean switches, both false until assigned.
 */
package com.mi.util;

public class AppFlags {
    public static boolean enabled;

    public static boolean debugMode;
}
