/*
 * Global mutable switches for logging and stats, both off by default.
 */
package com.mi.util;

public class FeatureFlags {

    public static boolean enableLogging = false;

    public static boolean enableStats = false;
}
