/*
 * Holds two public static int values that any code may reassign.
 */
package app.ids;

public abstract class ResIds {

    public static int primaryIconRes = 2131165278;


    public static int secondaryIconRes = 2131165279;
}
