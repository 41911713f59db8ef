package core;

/** Whether the app runs against its test setup; the Application sets it at start. */
public final class DebugFlags {
    public static volatile boolean debug;

    private DebugFlags() {
    }
}
