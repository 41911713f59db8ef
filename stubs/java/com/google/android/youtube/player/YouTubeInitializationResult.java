package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for the YouTube Android Player API (not served; see YouTubeBaseActivity): why a player
 * could not start. Here the YouTube service is always missing, and nothing can install it, so no
 * error is one the user can recover from.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return false;
    }

    /** A dialog that tells what is wrong; the request code is kept for a recovery screen. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
