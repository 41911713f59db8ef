/*
 * Holds one fixed integer id, set by the static initializer on first use.
 */
package app.res;

public abstract class ColorIds {
    public static int colorLowA;

    static {
        colorLowA = 2131689472;
    }
}
