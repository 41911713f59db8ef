/*
 * Four public, non-final static int fields, each holding a fixed value.
 */
package app.logging;

public abstract class LayoutIds {

    public static int LAYOUT_ONE = 2131492964;
    public static int LAYOUT_TWO = 2131492965;
    public static int LAYOUT_THREE = 2131492966;
    public static int LAYOUT_FOUR = 2131492967;

}
