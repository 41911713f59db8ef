/*
 * Receives the outcome of a system permission request started by PermissionDialogs and runs the
 * matching action. After a refusal it asks PermissionDialogs to show the settings dialog for the
 * same items and request code, unless skipReshow is set and a denied action ran.
 */
package app.dialog3;

import android.app.Activity;

import java.util.List;

import app.permission.PermissionCallbackAdapter;

class PermissionRationaleCallback extends PermissionCallbackAdapter {
    final Activity activity;
    final Runnable deniedAction;
    final Runnable grantedAction;
    final List items;
    final int requestCode;
    final boolean skipReshow;

    PermissionRationaleCallback(Runnable grantedAction, Runnable deniedAction, boolean skipReshow, Activity activity, List items, int requestCode) {
        this.grantedAction = grantedAction;
        this.deniedAction = deniedAction;
        this.skipReshow = skipReshow;
        this.activity = activity;
        this.items = items;
        this.requestCode = requestCode;
    }

    @Override
    public void onGranted() {
        Runnable runnable = this.grantedAction;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onDenied() {
        Runnable runnable = this.deniedAction;
        if (runnable != null) {
            runnable.run();
            // skipReshow only matters when a denied action exists; with a null denied action, the
            // settings dialog is shown regardless.
            if (this.skipReshow) {
                return;
            }
        }
        PermissionDialogs.reshowSettingsDialog(this.activity, this.items, this.requestCode);
    }
}
