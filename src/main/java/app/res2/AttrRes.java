/*
 * Holds two attribute id literals as non-final statics, so any code may reassign them.
 */
package app.res2;

public abstract class AttrRes {

    public static int attrFirst = 2130772033;
    public static int attrSecond = 2130772043;

}
