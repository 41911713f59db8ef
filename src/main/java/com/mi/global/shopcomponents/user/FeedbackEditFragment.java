/*
 * Collects feedback text from the user and confirms its submission. onCreateView inflates the
 * layout once and caches it, bindViews attaches the submit button to onClick, and onClick checks
 * the text: empty input is ignored, fewer than 15 characters shows a tip dialog, and anything
 * longer shows a success dialog whose OK finishes the host activity. The host must be a
 * FeedbackInstabugActivity or the cast in onClick throws.
 */
package com.mi.global.shopcomponents.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.widget.CommonButton;
import com.mi.global.shopcomponents.widget.CustomEditTextView;
import com.mi.log.AppLogger;

public class FeedbackEditFragment extends Fragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls so the same view tree, and the text typed into it, is reused.
     */
    private View rootView;
    CustomEditTextView contentEditText;
    CommonButton submitButton;

    private void initView() {
        bindViews(rootView);
    }

    private void showFinishDialog() {
        // Non-cancelable, so OK is the only way to dismiss it, and that ends the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(StringRes.feedback_submit_success))
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void bindViews(View rootView) {
        AppLogger.log("FeedbackEditFragment", "fillContent");
        // With no root view the fields stay null and onClick never fires, because no listener is
        // set.
        if (rootView == null) {
            return;
        }
        submitButton = (CommonButton)rootView.findViewById(IdRes.btn_submit);
        submitButton.setOnClickListener(this);
        contentEditText = (CustomEditTextView)rootView.findViewById(IdRes.et_feedback_content);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button has this fragment as its listener.
        if (v == submitButton) {
            String remarks = contentEditText.getText().toString();
            if (TextUtils.isEmpty(remarks)) {
                return;
            }

            // Feedback must be at least 15 characters long
            if (remarks.length() < 15) {
                // For example, remarks of "short text" has 10 characters, so this tip shows with
                // 15 filled in, and the method returns without submitting.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(String.format(getString(StringRes.feedback_min_length_tip), 15))
                        .setCancelable(false)
                        .setPositiveButton("OK", null);
                AlertDialog alert = builder.create();
                alert.show();
                return;
            }
            ((FeedbackInstabugActivity)getActivity()).getType();

            // Reached only for text of at least 15 characters.
            showFinishDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLogger.log("FeedbackEditFragment", "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.log("FeedbackEditFragment", "onCreateView");
        // First call inflates and binds once; later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes.fragment_feedback_edit, container, false);
            initView();
        } else {
            // Reuse the cached view; detach it from its old parent first
            ViewGroup parent = (ViewGroup)rootView.getParent();
            // A view that still has a parent cannot be added to another, so it must be detached
            // before being returned.
            if (parent != null) {
                parent.removeView(rootView);
                AppLogger.log("FeedbackEditFragment", "onCreateView remove from parent");
            }
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        AppLogger.log("FeedbackEditFragment", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }
}
