/*
 * Holds one public, non-final static int layout resource id that callers may read or reassign.
 */
package com.mi.dvideo;

public abstract class LayoutIdConstants {
    public static int layoutId = 2131493339;
}
