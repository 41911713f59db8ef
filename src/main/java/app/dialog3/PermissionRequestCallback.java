/*
 * Callback for the notification request that runs the granted or denied action. After any refusal
 * it shows the settings dialog with request code -1, so app settings open through a plain
 * startActivity.
 */
package app.dialog3;

import android.app.Activity;

import java.util.List;

import app.permission.PermissionCallbackAdapter;

class PermissionRequestCallback extends PermissionCallbackAdapter {
    final Activity activity;
    final Runnable deniedAction;
    final List items;
    final Runnable grantedAction;

    PermissionRequestCallback(Runnable grantedAction, Runnable deniedAction, Activity activity, List items) {
        this.grantedAction = grantedAction;
        this.deniedAction = deniedAction;
        this.activity = activity;
        this.items = items;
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
        }
        // Runs after the denied action, whether or not one was given.
        PermissionDialogs.reshowSettingsDialog(this.activity, this.items, -1);
    }
}
