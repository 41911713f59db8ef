/*
 * Ten public, non-final static int fields holding fixed values; the sequence skips numbers after
 * the fifth and sixth fields, so no field follows from its neighbour by a fixed offset.
 */
package app.logging;

public abstract class StringIds {

    public static int STRING_ONE = 2131820706;
    public static int STRING_TWO = 2131820707;
    public static int STRING_THREE = 2131820708;
    public static int STRING_FOUR = 2131820709;
    public static int STRING_FIVE = 2131820710;
    public static int STRING_SIX = 2131820712;
    public static int STRING_SEVEN = 2131820714;
    public static int STRING_EIGHT = 2131820715;
    public static int STRING_NINE = 2131820716;
    public static int STRING_TEN = 2131820717;
}
