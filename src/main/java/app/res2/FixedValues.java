/*
 * Holds 7; set in a static block, SEVEN is read at run time, not inlined.
 */
package app.res2;

public abstract class FixedValues {

    public static final int SEVEN;

    static {
        SEVEN = 7;
    }
}
