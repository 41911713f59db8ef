/*
 * Builds a two-button question dialog from the dialog_custom_cancel layout with dialogTheme.
 * Builder collects the texts, listeners and cancelability; create inflates the layout, hides the
 * title or message when its text is empty, wires each button to dismiss first and then report to
 * its listener, and keeps the made dialog and its title view. adjustLayout sizes the kept dialog's
 * window, and afterShow and setupDialogWindow only call it, so all three do nothing until create
 * has run.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mi.global.shopcomponents.R;

/**
 * A question dialog: an optional title and message, a cancel and a confirm button. Build it
 * through Builder; after show(), adjustLayout widens it to the screen's width.
 */
public class CustomCancelDialog extends Dialog {

    public CustomCancelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Governs both the back-key cancel and the cancel on a touch outside; true unless changed.
         */
        private boolean cancelable = true;
        /**
         * The last dialog made by create; adjustLayout works on it.
         */
        private CustomCancelDialog dialog;

        /** The title view of the dialog made by create(); callers may replace its text. */
        public TextView tvTitle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Confirm: dismisses the dialog, then runs the listener (if any). */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /** Cancel: dismisses the dialog, then runs the listener (if any). */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomCancelDialog create() {
            final CustomCancelDialog made = new CustomCancelDialog(context, R.style.dialogTheme);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_cancel, null);
            // Kept in the public field so a caller can change the title after create.
            tvTitle = view.findViewById(R.id.custom_cancel_dialog_title);
            TextView messageView = view.findViewById(R.id.custom_cancel_dialog_message);
            TextView positiveView = view.findViewById(R.id.custom_cancel_dialog_positive);
            TextView negativeView = view.findViewById(R.id.custom_cancel_dialog_negative);
            made.setCancelable(cancelable);
            made.setCanceledOnTouchOutside(cancelable);
            // An empty title or message is hidden as GONE, so it takes no space.
            show(tvTitle, title);
            show(messageView, message);
            // An empty button text keeps the label from the layout.
            if (!TextUtils.isEmpty(positiveText)) {
                positiveView.setText(positiveText);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                negativeView.setText(negativeText);
            }
            positiveView.setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs, so the listener gets an
                // already-dismissed dialog along with BUTTON_POSITIVE.
                made.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(made, DialogInterface.BUTTON_POSITIVE);
                }
            });
            negativeView.setOnClickListener(v -> {
                // Same order as for confirm, reported as BUTTON_NEGATIVE.
                made.dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(made, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            made.setContentView(view);
            dialog = made;
            return made;
        }

        /**
         * Shared rule for the title and the message: null or empty hides the view, and any other
         * text shows it with that text.
         */
        private static void show(TextView view, String text) {
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(text);
            }
        }

        /** Widens the shown dialog to 90% of the screen's width. */
        public void adjustLayout() {
            // There is nothing to size before create has run.
            if (dialog == null) {
                return;
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // Example: a 1080 px wide screen gives 972 px; the height stays WRAP_CONTENT, so
                // the content decides it.
                int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        /**
         * Only calls adjustLayout; use it after show.
         */
        public void afterShow() {
            adjustLayout();
        }

        public void setupDialogWindow() {
            adjustLayout();
        }
    }
}
