/*
 * Accepts only element types 0, 1, 3, 5 and 7; every other value returns false.
 */
package app.ui;

public abstract class ElementTypes {

    public static boolean isSupportedType(int type) {
        return type == 0
                || type == 1
                || type == 3
                || type == 5
                || type == 7;
    }
}
