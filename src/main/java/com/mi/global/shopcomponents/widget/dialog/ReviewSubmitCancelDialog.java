/*
 * Builds a themed confirmation dialog with a cancel button and a leave button. create() inflates
 * the layout and binds both buttons into the Builder. It makes cancel dismiss the dialog and hooks
 * leave to the DialogInterface callback supplied earlier. It then sets the content view and the
 * window title.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources.StringRes;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopStyleIds;
import com.xiaomi.elementcell.font.CamphorButton;

public class ReviewSubmitCancelDialog extends Dialog {

    public ReviewSubmitCancelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        @BindView(com.mi.global.shopcomponents.ShopComponentIds.btnCancel)
        CamphorButton btnCancel;

        @BindView(com.mi.global.shopcomponents.ShopComponentIds.btnLeave)
        CamphorButton btnLeave;

        /**
         * This is read only inside create(), so setLeaveListener must be called before create()
         * for the leave button to react.
         */
        private DialogInterface.OnClickListener leaveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public ReviewSubmitCancelDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ReviewSubmitCancelDialog dialog = new ReviewSubmitCancelDialog(
                    context,
                    ShopStyleIds.dialogTheme);
            View layout = inflater.inflate(LayoutIds.dialogReviewSubmitCancel, null);
            ButterKnife.bind(this, layout);

            dialog.setCanceledOnTouchOutside(true);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }

            });
            // With no listener set, the leave button gets no click handler, so tapping it does
            // nothing and the dialog stays open.
            if (leaveListener != null) {
                btnLeave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is not dismissed here; closing it is left to the callback,
                        // which receives this dialog and BUTTON_NEGATIVE as the which argument.
                        leaveListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }

                });
            }
            dialog.setContentView(layout);
            // getWindow can return null for a dialog, hence the check before the window title is
            // set.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setTitle(context.getString(StringRes.dialogWindowTitle));
            }
            return dialog;
        }

        public Builder setLeaveListener(DialogInterface.OnClickListener leaveListener) {
            this.leaveListener = leaveListener;
            return this;
        }
    }
}
