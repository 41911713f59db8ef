/*
 * Holds twelve fixed integer ids in public static int fields; the static initializer sets them on
 * first use, and the values rise with the letter order.
 */
package app.res;

public abstract class DrawableIds {
    public static int drawableLowA;
    public static int drawableLowB;
    public static int drawableLowC;
    public static int drawableLowD;
    public static int drawableLowE;
    public static int drawableLowF;
    public static int drawableLowG;
    public static int drawableLowH;
    public static int drawableLowI;
    public static int drawableLowJ;
    public static int drawableLowK;
    public static int drawableLowL;

    static {
        drawableLowA = 2130837513;
        drawableLowB = 2130837514;
        drawableLowC = 2130837515;
        drawableLowD = 2130837516;
        // The values rise but are not contiguous: drawableLowD = 2130837516 and drawableLowE =
        // 2130837521 differ by 5, so an id cannot be found by adding an offset to another.
        drawableLowE = 2130837521;
        drawableLowF = 2130837522;
        drawableLowG = 2130837523;
        drawableLowH = 2130837524;
        drawableLowI = 2130837526;
        drawableLowJ = 2130837527;
        drawableLowK = 2130837528;
        drawableLowL = 2130837529;
    }
}
