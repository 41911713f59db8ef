/*
 * Exposes three integer identifiers as public static fields that callers can read or reassign.
 */
package app.util3;

public abstract class DimenIds {

    public static int dimenGap = 2130903042;
    public static int dimenMargin = 2130903048;
    public static int dimenPadding = 2130903049;
}
