/*
 * Holds one style resource id in a non-final static field.
 */
package app.res4;

public abstract class StyleIds {
    public static int defaultStyle = 0x7f0d0001;
}
