/*
 * Holds eight fixed integer ids in public static int fields, which the static initializer sets on
 * first use. The values rise in letter order, from styleLowA = 2131231176 to styleLowH =
 * 2131232403.
 */
package app.res;

public abstract class StyleIds {
    public static int styleLowA;
    public static int styleLowB;
    public static int styleLowC;
    public static int styleLowD;
    public static int styleLowE;
    public static int styleLowF;
    public static int styleLowG;
    public static int styleLowH;

    static {
        styleLowA = 2131231176;
        styleLowB = 2131232304;
        styleLowC = 2131232306;
        styleLowD = 2131232358;
        styleLowE = 2131232359;
        styleLowF = 2131232361;
        styleLowG = 2131232363;
        styleLowH = 2131232403;
    }
}
