package app.util5;

/**
 * How long, in seconds, the phone-account query screen waits before it shows its result.
 */
public abstract class DelayConfig {
    public static int showDelaySeconds = 3;
}
