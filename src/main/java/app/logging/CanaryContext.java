/*
 * Abstract type whose static getInstance throws a RuntimeException on every call.
 */
package app.logging;

public abstract class CanaryContext {
    public static CanaryContext getInstance() {
        throw new RuntimeException("BlockCanaryContext null");
    }
}
