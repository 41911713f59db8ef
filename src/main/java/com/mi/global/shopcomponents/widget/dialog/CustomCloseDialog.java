/*
 * Builds a one-button notice dialog from the dialog_custom_close layout with dialogTheme. Builder
 * collects the texts, the two listeners and cancelability. create makes a new dialog on every
 * call, hides an empty title or message, and wires the confirm button and the close icon so that
 * each dismisses the dialog before its listener runs. The builder keeps no reference to what it
 * made, so any later change to the dialog goes through the returned object.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.global.shopcomponents.R;

/**
 * A notice dialog: an optional title, a message, one confirm button and a close icon. Build it
 * through Builder.
 */
public class CustomCloseDialog extends Dialog {

    public CustomCloseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener closeListener;
        /**
         * Governs both the back-key cancel and the cancel on a touch outside; true unless changed.
         */
        private boolean cancelable = true;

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

        /**
         * A null or empty text keeps the layout's own label. Without a listener the button only
         * dismisses the dialog.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Runs when the close icon is tapped, after the dialog is dismissed.
         */
        public Builder setCloseListener(DialogInterface.OnClickListener listener) {
            this.closeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call inflates a fresh layout and returns a new dialog with the builder's settings
         * at that moment.
         */
        public CustomCloseDialog create() {
            final CustomCloseDialog dialog = new CustomCloseDialog(context, R.style.dialogTheme);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_close, null);
            TextView titleView = view.findViewById(R.id.custom_close_dialog_title);
            TextView messageView = view.findViewById(R.id.custom_close_dialog_message);
            TextView positiveView = view.findViewById(R.id.custom_close_dialog_positive);
            ImageView closeView = view.findViewById(R.id.custom_close_dialog_close);

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            // A null or empty title or message is hidden as GONE instead of being shown blank.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            if (TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
            if (!TextUtils.isEmpty(positiveText)) {
                positiveView.setText(positiveText);
            }
            positiveView.setOnClickListener(v -> {
                dialog.dismiss();
                if (positiveListener != null) {
                    // Reports BUTTON_POSITIVE with the already-dismissed dialog.
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            closeView.setOnClickListener(v -> {
                dialog.dismiss();
                if (closeListener != null) {
                    // The close icon reports BUTTON_NEGATIVE, again after the dialog is dismissed.
                    closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            dialog.setContentView(view);
            return dialog;
        }
    }
}
