/*
 * One public, non-final static int field holding a fixed value.
 */
package app.logging;

public abstract class StyleIds {

    public static int STYLE_ONE = 2131887019;

}
