package com.zenvotra.tradeinsdk.helper;

import android.app.Activity;
import android.view.View;

import java.util.Locale;

import common.MessageDialog;

/**
 * Small view and text helpers of the trade-in screens.
 */
public final class AppUtils {

    public interface Action {
        void execute();
    }

    private AppUtils() {
    }

    /** Fades a view in (VISIBLE) or out (INVISIBLE, GONE) over 200 ms; a missing view is skipped. */
    public static void fadeView(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (visibility == View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(200).start();
        } else {
            view.animate().alpha(0f).setDuration(200).withEndAction(() -> view.setVisibility(visibility)).start();
        }
    }

    /** "front_camera test" gives "Front Camera Test". */
    public static String toTitleCase(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String word : text.replace('_', ' ').trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(word.substring(0, 1).toUpperCase(Locale.getDefault()))
                    .append(word.substring(1).toLowerCase(Locale.getDefault()));
        }
        return sb.toString();
    }

    /**
     * A message with one button, which closes the dialog and runs the action (if any). It cannot
     * be cancelled otherwise. Nothing is shown for a finishing activity.
     */
    public static void showDialog(Activity activity, String title, String message, String button, Action action) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setButtonStyle("normal_positive");
        dialog.setButtons(button, "", new MessageDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(MessageDialog messageDialog) {
                messageDialog.dismiss();
                if (action != null) {
                    action.execute();
                }
            }

            @Override
            public void onNegativeClick(MessageDialog messageDialog) {
            }
        });
        dialog.show();
    }
}
