/*
 * One public, non-final static int field holding a fixed value.
 */
package app.logging;

public abstract class DimenIds {

    public static int DIMEN_ONE = 2131361795;

}
