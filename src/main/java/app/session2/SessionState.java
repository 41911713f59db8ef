/*
 * Holds a mutable string, starting empty, and a raw list, both shared process-wide.
 */
package app.session2;

import java.util.ArrayList;

public abstract class SessionState {
    public static String lastValue = "";

    public static ArrayList pendingItems = new ArrayList<>();
}
