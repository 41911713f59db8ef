/*
 * An unchecked exception that passes its message and cause straight to RuntimeException.
 */
package app.coroutines;

public final class CoroutineFailure extends RuntimeException {
    public CoroutineFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
