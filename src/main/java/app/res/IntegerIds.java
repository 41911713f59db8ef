/*
 * Holds three fixed integer ids in public static fields, which the static initializer sets on
 * first use.
 */
package app.res;

public abstract class IntegerIds {
    public static int integerLowA;
    public static int integerLowB;
    public static int integerLowC;

    static {
        integerLowA = 2131361794;
        integerLowB = 2131361808;
        integerLowC = 2131361822;
    }
}
