/*
 * Seven public static int fields holding fixed values; they are not final, so any code can
 * reassign them.
 */
package app.logging;

public abstract class ColorIds {

    public static int ID_ONE = 2131296281;
    public static int ID_TWO = 2131296282;
    public static int ID_THREE = 2131296283;
    public static int ID_FOUR = 2131296284;
    public static int ID_FIVE = 2131296285;
    public static int ID_SIX = 2131296286;
    public static int ID_SEVEN = 2131296287;
}
