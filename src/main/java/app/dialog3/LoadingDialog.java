/*
 * Shows a transparent, undimmed loading dialog with an animated image over an activity. The Dialog
 * is created on the first show and reused afterwards. show starts the image's animation after the
 * dialog appears, and dismiss stops the animation before hiding the dialog.
 */
package app.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mi.global.shopcomponents.util.ActivityUtils;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StyleRes;

public class LoadingDialog {

    private Dialog dialog;

    private Activity activity;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    private void toggleAnimation(boolean start) {
        if (dialog == null) {
            return;
        }

        // The loadingImage view's drawable must be an AnimationDrawable; if the view is missing,
        // the toggle is skipped.
        ImageView imageView = dialog.findViewById(IdRes.loadingImage);
        if (imageView != null) {
            if (start) {
                ((AnimationDrawable) imageView.getDrawable()).start();
            } else {
                ((AnimationDrawable) imageView.getDrawable()).stop();
            }
        }
    }

    public void dismiss() {
        // A showing dialog is dismissed even while its activity is finishing.
        if (dialog != null && dialog.isShowing()) {
            try {
                toggleAnimation(false);
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    public void show() {
        if (!ActivityUtils.Companion.isActivityAlive(activity)) {
            return;
        }
        // Created once; later calls reuse it, so the content is inflated a single time per
        // instance.
        if (dialog == null) {

            dialog = new Dialog(activity, StyleRes.dialogStyle);
            dialog.setCancelable(true);

            if (dialog.getWindow() != null) {

                // Dim amount 0 and a transparent decor leave only the layout's own content visible
                // over the screen.
                dialog.getWindow().setDimAmount(0);
                dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            }

            View rootView = LayoutInflater.from(activity).inflate(LayoutRes.loadingDialogLayout, null);
            dialog.setContentView(rootView);
        }

        // Any exception from showing the dialog or starting the animation is swallowed.
        try {
            dialog.show();
            toggleAnimation(true);
        } catch (Exception e) {
        }
    }
}
