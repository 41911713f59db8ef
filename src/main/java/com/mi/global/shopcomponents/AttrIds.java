/*
 * Holds seven numeric attribute ids in mutable static fields filled by a static block, plus two
 * final ids copied from the generated animation resources.
 */
package com.mi.global.shopcomponents;

public abstract class AttrIds
{
    public static int attr0;
    public static int attr1;
    public static int attr2;
    public static int attr3;
    public static int attr4;
    public static int attr5;
    public static int attr6;
    
    static {
        // Runs once, when the class is first initialized; reading any of these non-final fields
        // triggers it.
        AttrIds.attr0 = 2130771984;
        AttrIds.attr1 = 2130771990;
        AttrIds.attr2 = 2130772006;
        AttrIds.attr3 = 2130772019;
        AttrIds.attr4 = 2130772020;
        AttrIds.attr5 = 2130772021;
        AttrIds.attr6 = 2130772022;
    }
    
    public AttrIds() {
        super();
    }

    // Named resources that the code reads through this holder.
    public static final int marqueeIn = R.anim.marquee_in;
    public static final int marqueeOut = R.anim.marquee_out;
}
