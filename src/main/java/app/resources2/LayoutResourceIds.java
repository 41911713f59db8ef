/*
 * Holds 56 layout resource ids as public static int literals named by their hex form, with no
 * reference to R, so the values stay as written whatever the build's resources hold. Callers read
 * the fields directly. Because the fields are static and not final, an assignment to one is seen
 * by every later reader.
 */
package app.resources2;

// Layout resource ids, named after their hex values.
public abstract class LayoutResourceIds {
    /**
     * 2131493346 is 0x7F0C0000 (2131492864) plus 0x1E2 (482).
     */
    public static int LAYOUT_7F0C01E2 = 2131493346;
    public static int LAYOUT_7F0C01E4 = 2131493348;
    public static int LAYOUT_7F0C01E5 = 2131493349;
    public static int LAYOUT_7F0C01E8 = 2131493352;
    public static int LAYOUT_7F0C01E9 = 2131493353;
    public static int LAYOUT_7F0C01EA = 2131493354;
    public static int LAYOUT_7F0C01F5 = 2131493365;
    public static int LAYOUT_7F0C01F7 = 2131493367;
    /**
     * LAYOUT_7F0C01FD through LAYOUT_7F0C0206 are ten consecutive ids, 2131493373 to 2131493382.
     * The hex name rolls over from 1FF to 200 while the decimal value just goes up by one.
     */
    public static int LAYOUT_7F0C01FD = 2131493373;
    public static int LAYOUT_7F0C01FE = 2131493374;
    public static int LAYOUT_7F0C01FF = 2131493375;
    public static int LAYOUT_7F0C0200 = 2131493376;
    public static int LAYOUT_7F0C0201 = 2131493377;
    public static int LAYOUT_7F0C0202 = 2131493378;
    public static int LAYOUT_7F0C0203 = 2131493379;
    public static int LAYOUT_7F0C0204 = 2131493380;
    public static int LAYOUT_7F0C0205 = 2131493381;
    public static int LAYOUT_7F0C0206 = 2131493382;
    public static int LAYOUT_7F0C020B = 2131493387;
    public static int LAYOUT_7F0C02D5 = 2131493589;
    public static int LAYOUT_7F0C0331 = 2131493681;
    public static int LAYOUT_7F0C0332 = 2131493682;
    public static int LAYOUT_7F0C0335 = 2131493685;
    public static int LAYOUT_7F0C033F = 2131493695;
    public static int LAYOUT_7F0C0340 = 2131493696;
    public static int LAYOUT_7F0C035D = 2131493725;
    /**
     * Rising order breaks here: 2131492953 (0x59 past the base) follows 2131493725, and from this
     * field on, lower and higher values alternate for a while. Search by name rather than by
     * position.
     */
    public static int LAYOUT_7F0C0059 = 2131492953;
    public static int LAYOUT_7F0C0377 = 2131493751;
    public static int LAYOUT_7F0C005B = 2131492955;
    public static int LAYOUT_7F0C03A1 = 2131493793;
    public static int LAYOUT_7F0C0062 = 2131492962;
    public static int LAYOUT_7F0C03A6 = 2131493798;
    public static int LAYOUT_7F0C00AE = 2131493038;
    public static int LAYOUT_7F0C03A7 = 2131493799;
    public static int LAYOUT_7F0C00AF = 2131493039;
    public static int LAYOUT_7F0C00B0 = 2131493040;
    public static int LAYOUT_7F0C00BA = 2131493050;
    public static int LAYOUT_7F0C00BB = 2131493051;
    public static int LAYOUT_7F0C00BC = 2131493052;
    public static int LAYOUT_7F0C00CD = 2131493069;
    public static int LAYOUT_7F0C0103 = 2131493123;
    public static int LAYOUT_7F0C0105 = 2131493125;
    public static int LAYOUT_7F0C0154 = 2131493204;
    /**
     * LAYOUT_7F0C018A through LAYOUT_7F0C018F hold the six consecutive ids 2131493258 to
     * 2131493263.
     */
    public static int LAYOUT_7F0C018A = 2131493258;
    public static int LAYOUT_7F0C018B = 2131493259;
    public static int LAYOUT_7F0C018C = 2131493260;
    public static int LAYOUT_7F0C018D = 2131493261;
    public static int LAYOUT_7F0C018E = 2131493262;
    public static int LAYOUT_7F0C018F = 2131493263;
    public static int LAYOUT_7F0C0199 = 2131493273;
    public static int LAYOUT_7F0C01B0 = 2131493296;
    public static int LAYOUT_7F0C01B4 = 2131493300;
    public static int LAYOUT_7F0C01B5 = 2131493301;
    public static int LAYOUT_7F0C01B7 = 2131493303;
    public static int LAYOUT_7F0C01D5 = 2131493333;
    /**
     * The last field, 2131493334, is 0x1D6 (470) past the base.
     */
    public static int LAYOUT_7F0C01D6 = 2131493334;
}
