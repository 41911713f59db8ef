/*
 * Shows a two-button tip dialog built from a fixed layout, with chainable setters for the message
 * and button labels and one listener shared by both buttons. The constructor inflates the layout
 * and wires the click handlers, so the setters work right after construction. A click calls the
 * listener and then dismisses the dialog.
 */
package com.mi.global.bbs.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mi.global.bbs.R;

public class TipDialog extends Dialog {

    private TextView mLeftBtn;
    private TextView mRightBtn;
    private IOnBtnClickListener mListener;
    private TextView mContent;

    public TipDialog(Context context) {
        // Uses the CommonDialog style when no theme is given.
        this(context, R.style.CommonDialog);
    }

    public TipDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        // The views are looked up after setContentView, because findViewById finds nothing before
        // content is set.
        setContentView(R.layout.dialog_webview_error);
        mLeftBtn = (TextView) findViewById(R.id.tv_error_dialog_cancel);
        mRightBtn = (TextView) findViewById(R.id.tv_error_dialog_confirm);
        mContent = (TextView) findViewById(R.id.tv_error_dialog_content);

        mLeftBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // Without a listener, a button click does nothing and the dialog stays open.
                if (mListener != null) {
                    mListener.onLeftBtnClick();
                    dismiss();
                }
            }
        });
        mRightBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                if (mListener != null) {
                    mListener.onRightBtnClick();
                    dismiss();
                }
            }
        });
    }

    public TipDialog setContentText(String text) {
        mContent.setText(text);
        return this;
    }

    public TipDialog setLeftBtnText(String text) {
        mLeftBtn.setText(text);
        return this;
    }

    /**
     * Replaces any earlier listener and returns this so calls can chain.
     */
    public TipDialog setOnBtnClickListener(IOnBtnClickListener listener) {
        mListener = listener;
        return this;
    }

    public TipDialog setRightBtnText(String text) {
        mRightBtn.setText(text);
        return this;
    }

    public interface IOnBtnClickListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

}
