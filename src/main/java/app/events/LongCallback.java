/*
 * Single-method callback interface that hands a listener one long value.
 */
package app.events;

/**
 * リスナ用の主なコールバック関数のinterface
 *
 */
public interface LongCallback {

    /**
     * The value arrives as a primitive long, so it can never be null.
     */
    void onValue(long value);
}
