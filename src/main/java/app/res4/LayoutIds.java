/*
 * Holds one layout resource id in a non-final static field.
 */
package app.res4;

public abstract class LayoutIds {
    public static int compactLayout = 0x7f0c0033;
}
