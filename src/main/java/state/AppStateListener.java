/*
 * Single-method callback that receives an AppStateData when the app's state changes.
 */
package state;

public interface AppStateListener {
    void onAppStateChanged(AppStateData data);
}
