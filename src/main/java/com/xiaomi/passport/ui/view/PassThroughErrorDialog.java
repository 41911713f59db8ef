/*
 * A dialog built through chained setters that only store a title, a message, up to three button
 * actions and an optional custom view. onCreate runs once, on the first show, and reads those
 * fields into the alert_dialog layout. Values set after that do not reach views that are already
 * built. Each button runs its optional listener and then dismisses the dialog. Which buttons are
 * visible decides the button bar's orientation, padding and dividers. Links in the message open an
 * in-app web activity through WebViewLinkListener. fromErrorInfo builds a single-button dialog
 * from server error info.
 */
package com.xiaomi.passport.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.accountsdk.account.serverpassthrougherror.data.PassThroughErrorInfo;
import com.xiaomi.accountsdk.utils.DensityUtils;
import com.xiaomi.passport.ui.internal.PassportJsbWebViewActivity;
import com.xiaomi.passport.ui.internal.util.LinkSpanHelper;

public class PassThroughErrorDialog extends Dialog {
    private View customView;

    private View divider;
    private LinearLayout buttonBar;
    private FrameLayout contentContainer;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    private Pair<String, View.OnClickListener> negativeAction;
    private Pair<String, View.OnClickListener> positiveAction;
    private String message;
    private View secondDivider;
    private Button neutralButton;
    private Pair<String, View.OnClickListener> neutralAction;
    private String title;
    private boolean showCloseButton;

    public PassThroughErrorDialog(Context context) {
        super(context, R.style.passport_alert_dialog);
    }

    /**
     * Returns null when the message is empty, so callers must check the result. An empty title
     * only hides the title view. The OK button has no listener, so tapping it just dismisses.
     */
    public static PassThroughErrorDialog fromErrorInfo(Context context, PassThroughErrorInfo errorInfo) {
        if (TextUtils.isEmpty(errorInfo.getMessage())) {
            return null;
        }
        String okText = context.getString(android.R.string.ok);
        return new PassThroughErrorDialog(context)
                .setMessage(errorInfo.getMessage())
                .setTitleText(errorInfo.getTitle())
                .setPositiveButton(okText, null);
    }

    @Override
    public void dismiss() {
        // Buttons and choice rows all call dismiss, so this guard turns a call on a dialog that is
        // not showing into a no-op.
        if (!isShowing()) return;
        super.dismiss();
    }

    /**
     * Builds one row per item in a vertical list and replaces any earlier custom view. The row at
     * checkedItem uses the checked layout; a value such as -1 leaves every row unchecked. Tapping
     * a row reports its index to listener and then dismisses.
     */
    public PassThroughErrorDialog setSingleChoiceItems(String[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        TextView item;
        View view;
        int i;
        LinearLayout parent = new LinearLayout(getContext());
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        for (i = 0; i < items.length; i++) {
            int itemLayoutId = R.layout.choice_item;
            if (i == checkedItem) {
                itemLayoutId = R.layout.choice_item_checked;
            }
            // Passing parent as the root attaches the new row to it. This is why getChildAt(i)
            // finds the row just added, which requires each row layout to add exactly one child.
            View.inflate(getContext(), itemLayoutId, parent);
            view = parent.getChildAt(i);
            // A per-iteration copy, because the anonymous listener needs an effectively final
            // value; for example, tapping the third row reports 2.
            final int whichItem = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(PassThroughErrorDialog.this, whichItem);
                    PassThroughErrorDialog.this.dismiss();
                }
            });
            item = view.findViewById(R.id.item_text);
            item.setText(items[i]);
        }
        // The custom view is only attached in onCreate, so this must be called before the first
        // show. Once attached, it also hides the message.
        setCustomView(parent);
        return this;
    }

    public PassThroughErrorDialog setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public PassThroughErrorDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public PassThroughErrorDialog setNegativeButton(String text, View.OnClickListener onClickListener) {
        negativeAction = new Pair<>(text, onClickListener);
        return this;
    }

    public PassThroughErrorDialog setNeutralButton(String text, View.OnClickListener onClickListener) {
        neutralAction = new Pair<>(text, onClickListener);
        return this;
    }

    public PassThroughErrorDialog setPositiveButton(String text, View.OnClickListener onClickListener) {
        positiveAction = new Pair<>(text, onClickListener);
        return this;
    }

    public PassThroughErrorDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void setTitle(int resId) {
        // Both setTitle overrides store into the title field read by onCreate instead of passing
        // the text to the platform dialog title.
        setTitleText(getContext().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title.toString());
    }

    public PassThroughErrorDialog setCustomView(View view) {
        customView = view;
        return this;
    }

    /**
     * show a message dialog
     *
     * @param message message resource id
     */
    public void showMessage(int message) {
        // The message is only read in onCreate, so it appears only if the dialog has not been
        // shown before.
        this.message = getContext().getString(message);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        titleView = findViewById(R.id.title);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the view.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        messageView = findViewById(R.id.message);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            // Without LinkMovementMethod, the clickable spans in the message would not receive
            // taps.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setText(LinkSpanHelper.applyUnderlinedLinks(
                    getContext(),
                    message,
                    null,
                    false,
                    new WebViewLinkListener(getContext().getApplicationContext())
            ));
        }

        negativeButton = findViewById(R.id.negative_button);
        // The button appears only when an action exists and its label is non-empty. A listener
        // with an empty label leaves the button hidden.
        if (negativeAction == null || TextUtils.isEmpty(negativeAction.first)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeAction.first);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time. A later setNegativeButton call changes what
                    // runs, but the label stays as it was when the dialog was created.
                    if (negativeAction.second != null) {
                        negativeAction.second.onClick(v);
                    }
                    PassThroughErrorDialog.this.dismiss();
                }
            });
        }

        neutralButton = findViewById(R.id.neutral_button);
        if (neutralAction == null || TextUtils.isEmpty(neutralAction.first)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setVisibility(View.VISIBLE);
            neutralButton.setText(neutralAction.first);
            neutralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (neutralAction.second != null) {
                        neutralAction.second.onClick(v);
                    }
                    PassThroughErrorDialog.this.dismiss();
                }
            });
        }

        positiveButton = findViewById(R.id.positive_button);
        if (positiveAction == null || TextUtils.isEmpty(positiveAction.first)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveAction.first);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveAction.second != null) {
                        positiveAction.second.onClick(v);
                    }
                    PassThroughErrorDialog.this.dismiss();
                }
            });
        }

        buttonBar = findViewById(R.id.button_bar);
        divider = findViewById(R.id.divider);
        secondDivider = findViewById(R.id.second_divider);

        // with all three buttons visible the button bar keeps its layout orientation
        boolean isVertical = negativeButton.getVisibility() == View.VISIBLE
                && neutralButton.getVisibility() == View.VISIBLE
                && positiveButton.getVisibility() == View.VISIBLE;
        // Traces by visibility: with negative and positive shown and neutral gone, the bar turns
        // horizontal and both dividers show. With negative and neutral shown, only the first
        // divider shows. With positive alone, neither shows. When all three are visible, the
        // orientation, padding and dividers stay as the layout defines them.
        if (!isVertical) {
            buttonBar.setOrientation(LinearLayout.HORIZONTAL);
            if (negativeButton.getVisibility() == View.VISIBLE || neutralButton.getVisibility() == View.VISIBLE || positiveButton.getVisibility() == View.VISIBLE) {
                // The 32 dp top padding is added only when at least one button shows. With no
                // buttons, the bar keeps its layout padding.
                buttonBar.setPadding(buttonBar.getPaddingLeft(), (int) DensityUtils.dpToPx(32, getContext()), buttonBar.getPaddingRight(), buttonBar.getPaddingBottom());
            }
            int dividerVisibility = View.GONE;
            int secondDividerVisibility = View.GONE;
            // Neutral is the middle button, so when it is gone, both dividers are still needed to
            // separate the two outer buttons.
            if (negativeButton.getVisibility() == View.VISIBLE && neutralButton.getVisibility() == View.GONE && positiveButton.getVisibility() == View.VISIBLE) {
                dividerVisibility = View.VISIBLE;
                secondDividerVisibility = View.VISIBLE;
            } else {
                if (negativeButton.getVisibility() != View.GONE && neutralButton.getVisibility() != View.GONE) {
                    dividerVisibility = View.VISIBLE;
                }
                if (neutralButton.getVisibility() != View.GONE && positiveButton.getVisibility() != View.GONE) {
                    secondDividerVisibility = View.VISIBLE;
                }
            }
            divider.setVisibility(dividerVisibility);
            secondDivider.setVisibility(secondDividerVisibility);
        }

        contentContainer = findViewById(R.id.content_container);
        if (customView != null) {
            // The title and buttons stay, but the message is hidden, so a custom view replaces the
            // message rather than adding to it.
            contentContainer.addView(customView);
            messageView.setVisibility(View.GONE);
        }

        View closeButton = findViewById(R.id.close_button);
        // Only the visibility is set here; no click handler is attached to the close button in
        // this class.
        closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show after super.show has created the window. It stretches the dialog to
        // the full width while its height follows the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private static class WebViewLinkListener implements LinkSpanHelper.OnLinkClickListener {

        private final Context context;

        public WebViewLinkListener(Context context) {
            this.context = context;
        }

        @Override
        public void onLinkClick(View widget, String link) {
            // The stored context is an application context, so FLAG_ACTIVITY_NEW_TASK is required
            // for startActivity to launch from outside an activity.
            Intent intent = PassportJsbWebViewActivity.makeIntent(context, link);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
