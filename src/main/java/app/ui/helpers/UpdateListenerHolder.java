/*
 * Holds one static UpdateListener shared across the process; each set replaces the previous one,
 * and get returns null until set or after clear.
 */
package app.ui.helpers;

public abstract class UpdateListenerHolder {

    private static UpdateListener listener;

    public static UpdateListener getListener() {
        return listener;
    }

    public static void setListener(UpdateListener updateListener) {
        listener = updateListener;
    }

    public static void clearListener() {
        listener = null;
    }
}
