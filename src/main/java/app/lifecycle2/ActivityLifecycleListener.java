/*
 * Declares two no-argument callbacks, one for pause and one for start.
 */
package app.lifecycle2;

public interface ActivityLifecycleListener {
    void onPause();

    void onStart();
}
