package app.ui;

/**
 * String tests of the region code.
 */
public abstract class StringChecks {

    /** Null and "" count as empty; blank text does not. */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
