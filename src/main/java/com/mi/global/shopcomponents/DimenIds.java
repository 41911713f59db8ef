/*
 * Stores sixteen dimension resource ids in mutable static fields set by a static block, plus three
 * final ids read from R.dimen.
 */
package com.mi.global.shopcomponents;

public abstract class DimenIds
{
    /**
     * Declared in string order, with dimen10 before dimen2, while the static block assigns them by
     * numeric suffix, so find a field by its name, not its position.
     */
    public static int dimen0;
    public static int dimen1;
    public static int dimen10;
    public static int dimen11;
    public static int dimen12;
    public static int dimen13;
    public static int dimen14;
    public static int dimen15;
    public static int dimen2;
    public static int dimen3;
    public static int dimen4;
    public static int dimen5;
    public static int dimen6;
    public static int dimen7;
    public static int dimen8;
    public static int dimen9;
    
    static {
        // Values rise with the suffix: dimen0 to dimen5 are consecutive, each one more than the
        // last, and the pairs dimen6 and dimen7, dimen11 and dimen12, and dimen14 and dimen15 also
        // differ by one.
        DimenIds.dimen0 = 2131165303;
        DimenIds.dimen1 = 2131165304;
        DimenIds.dimen2 = 2131165305;
        DimenIds.dimen3 = 2131165306;
        DimenIds.dimen4 = 2131165307;
        DimenIds.dimen5 = 2131165308;
        DimenIds.dimen6 = 2131165355;
        DimenIds.dimen7 = 2131165356;
        DimenIds.dimen8 = 2131165415;
        DimenIds.dimen9 = 2131165530;
        DimenIds.dimen10 = 2131165699;
        DimenIds.dimen11 = 2131166269;
        DimenIds.dimen12 = 2131166270;
        DimenIds.dimen13 = 2131166344;
        DimenIds.dimen14 = 2131166396;
        DimenIds.dimen15 = 2131166397;
    }
    
    public DimenIds() {
        super();
    }

    // Named resources that the code reads through this holder.
    public static final int energy_label_interval_space = R.dimen.energy_label_interval_space;
    public static final int energy_label_text_top_margin = R.dimen.energy_label_text_top_margin;
    public static final int folderCoverSize = R.dimen.folderCoverSize;
}
