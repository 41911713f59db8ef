/*
 * Builds and shows a modal dialog with an optional title, a body, and either one or two buttons.
 * Builder collects texts, listeners and flags, and build() hands it to the private constructor.
 * That constructor inflates the layout, binds the title, body and buttons once, and wraps the tree
 * in a Dialog 86% of the screen wide. Button taps come back to onClick, which dismisses the dialog
 * and then looks up the matching listener in the builder. As a result, listeners are read at tap
 * time while texts and sizes are fixed at build time. show and dismiss do nothing unless the
 * activity is alive.
 */
package app.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import com.mi.global.shopcomponents.util.ActivityUtils;

import localization.LocaleHelper;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;
import app.resources.StyleRes;
import app.ui.AccessibilityHelper;

public class CustomDialog implements View.OnClickListener {

    private Dialog dialog;

    private Activity activity;

    /**
     * Kept after build, because onClick reads the button listeners from it on each tap.
     */
    private Builder builder;

    /**
     * Holds the single button found by IdRes.singleButton, not the title text.
     */
    private TextView titleView;

    private View customView;

    /**
     * The first button of the two-button row; its tap goes to the first click listener.
     */
    private TextView positiveButton;

    /**
     * The second button of the two-button row; its tap goes to the second click listener.
     */
    private TextView negativeButton;

    public static class Builder {

        private Activity activity;

        private String title;

        private String message;

        private String singleText;

        private String firstButtonText;

        private String secondButtonText;

        private View.OnClickListener firstClickListener;

        private View.OnClickListener secondClickListener;

        /**
         * The layout inflated as the dialog root. It must contain the title text, the content stub
         * and the button views that the bind methods look up.
         */
        private int layoutResId;

        private View.OnClickListener topClickListener;

        private boolean canceledOnTouchOutside;

        private boolean cancelable;

        /**
         * Text size in dip for the buttons, 12 by default.
         */
        private float textSize;

        /**
         * The gravity is applied only to the message text view.
         */
        private int gravity = Gravity.START;

        /**
         * 0 means no custom body; a nonzero layout is inflated only when a CustomViewListener is
         * also set.
         */
        private int customLayoutRes;

        private CustomViewListener customViewListener;

        /**
         * A Typeface style constant passed to setTypeface for the first button; NORMAL keeps its
         * text regular.
         */
        private int firstButtonStyle = Typeface.NORMAL;

        private int secondButtonStyle = Typeface.NORMAL;


        public Builder setSecondClickListener(View.OnClickListener secondClickListener) {

            this.secondClickListener = secondClickListener;
            return this;
        }

        public Builder(Activity activity) {

            this.layoutResId = LayoutRes.defaultDialogLayout;
            this.canceledOnTouchOutside = true;
            this.cancelable = true;
            this.textSize = 12.f;

            this.activity = activity;
        }

        /**
         * These static getters give the outer class read access to the builder's fields.
         */
        static float getTextSize(Builder builder) {
            return builder.textSize;
        }

        static boolean isCancelable(Builder builder) {
            return builder.cancelable;
        }

        static boolean isCanceledOnTouchOutside(Builder builder) {
            return builder.canceledOnTouchOutside;
        }

        static String getMessage(Builder builder) {
            return builder.message;
        }

        static int getGravity(Builder builder) {
            return builder.gravity;
        }

        static CustomViewListener getCustomViewListener(Builder builder) {
            return builder.customViewListener;
        }

        static int getCustomLayoutRes(Builder builder) {
            return builder.customLayoutRes;
        }

        static View.OnClickListener getFirstClickListener(Builder builder) {
            return builder.firstClickListener;
        }

        static String getFirstButtonText(Builder builder) {
            return builder.firstButtonText;
        }

        static int getFirstButtonStyle(Builder builder) {
            return builder.firstButtonStyle;
        }

        static View.OnClickListener getSecondClickListener(Builder builder) {
            return builder.secondClickListener;
        }

        static String getSecondButtonText(Builder builder) {
            return builder.secondButtonText;
        }

        static int getSecondButtonStyle(Builder builder) {
            return builder.secondButtonStyle;
        }

        static int getLayoutResId(Builder builder) {
            return builder.layoutResId;
        }

        static View.OnClickListener getTopClickListener(Builder builder) {
            return builder.topClickListener;
        }

        static String getSingleText(Builder builder) {
            return builder.singleText;
        }

        static String getTitle(Builder builder) {
            return builder.title;
        }

        public Builder setSecondButtonText(String secondButtonText) {

            this.secondButtonText = secondButtonText;
            return this;
        }

        public Builder setLayoutResId(int layoutResId) {

            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setTitle(String title) {

            this.title = title;
            return this;
        }

        /**
         * Everything is bound inside build, so setters called afterwards change only the click
         * listeners that onClick reads later.
         */
        public CustomDialog build() {

            return new CustomDialog(this.activity, this);
        }

        /**
         * Takes the size in dip, because bindButtons applies it with COMPLEX_UNIT_DIP.
         */
        public Builder setTextSize2(float textSize) {

            this.textSize = textSize;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {

            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {

            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setMessage(String message) {

            this.message = message;
            return this;
        }

        public Builder setGravity(int gravity) {

            this.gravity = gravity;
            return this;
        }

        public Builder setCustomViewListener(CustomViewListener customViewListener) {

            this.customViewListener = customViewListener;
            return this;
        }

        public Builder setFirstButtonText(String firstButtonText) {

            this.firstButtonText = firstButtonText;
            return this;
        }

        public Builder setFirstClickListener(View.OnClickListener firstClickListener) {

            this.firstClickListener = firstClickListener;
            return this;
        }
    }

    private CustomDialog(Activity activity, Builder builder) {

        this.activity = activity;
        this.builder = builder;
        this.dialog = createDialog();
    }

    private Dialog createDialog() {
        ViewStub viewStub;
        // The layout is inflated without a parent. The stub is found before bindCustomView,
        // because inflating the stub removes it from the tree.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(activity).inflate(Builder.getLayoutResId(builder), null);
        viewStub = rootView.findViewById(IdRes.contentStub);
        bindTitle(rootView);
        bindCustomView(rootView, viewStub);
        bindButtons(rootView);

        Dialog dialog = new Dialog(activity, StyleRes.dialogStyle);
        dialog.setContentView(rootView);
        dialog.setCancelable(Builder.isCancelable(builder)); // Set whether the popup window can be cancelled
        dialog.setCanceledOnTouchOutside(Builder.isCanceledOnTouchOutside(builder));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {

            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            // The window title is the localized dialog title string, not the builder's title.
            dialog.setTitle(LocaleHelper.INSTANCE.getLocalizedString(this.activity, StringRes.dialogTitle));
        }
        // The width is 86% of the screen width in pixels, truncated, so 1080 px gives 928. The
        // height wraps the content.
        layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.86);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }

    private void bindButtons(ViewGroup rootView) {
        View singleButtonContainer = rootView.findViewById(IdRes.buttonArea);
        titleView = (TextView) rootView.findViewById(IdRes.singleButton);
        // The single button may be absent from the layout, so each use of it is null-checked.
        if (titleView != null) {

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Builder.getTextSize(builder));
            titleView.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
        }
        View twoButtonContainer = rootView.findViewById(IdRes.twoButtonContainer);
        if (twoButtonContainer != null) {

            // When the two-button row exists, both of its buttons must exist too, because they are
            // used without null checks.
            positiveButton = (TextView) rootView.findViewById(IdRes.firstButton);
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Builder.getTextSize(builder));

            negativeButton = (TextView) rootView.findViewById(IdRes.secondButton);
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Builder.getTextSize(builder));

            positiveButton.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
            negativeButton.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
        }
        // The single text wins; otherwise both the first and second texts must be non-empty. For
        // example, a set first text with an empty second text falls to the last branch, which
        // hides every button.
        if (!TextUtils.isEmpty(Builder.getSingleText(builder))) {
            if (singleButtonContainer != null) {
                singleButtonContainer.setVisibility(View.VISIBLE);
            }
            if (titleView != null) {

                titleView.setVisibility(View.VISIBLE);
                titleView.setText(Builder.getSingleText(builder));
                titleView.setOnClickListener(this);
            }
        } else if (!TextUtils.isEmpty(Builder.getFirstButtonText(builder)) && !TextUtils.isEmpty(Builder.getSecondButtonText(builder))) {
            // The button area is shown for two buttons as well as for one.
            if (singleButtonContainer != null) {
                singleButtonContainer.setVisibility(View.VISIBLE);
            }
            if (twoButtonContainer != null) {

                twoButtonContainer.setVisibility(View.VISIBLE);
                positiveButton.setText(Builder.getFirstButtonText(builder));
                // A null typeface with a style keeps the default font in that style.
                positiveButton.setTypeface(null, Builder.getFirstButtonStyle(builder));
                positiveButton.setOnClickListener(this);
                negativeButton.setText(Builder.getSecondButtonText(builder));
                negativeButton.setTypeface(null, Builder.getSecondButtonStyle(builder));
                negativeButton.setOnClickListener(this);
            }
        } else {
            if (singleButtonContainer != null) {
                singleButtonContainer.setVisibility(View.GONE);
            }
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
            if (twoButtonContainer != null) {
                twoButtonContainer.setVisibility(View.GONE);
            }
        }
    }

    private void bindTitle(ViewGroup rootView) {

        TextView titleText = (TextView) rootView.findViewById(IdRes.titleText);
        // A null or empty title hides the title view. The layout must contain IdRes.titleText,
        // which is used without a null check.
        if (!TextUtils.isEmpty(Builder.getTitle(builder))) {

            titleText.setVisibility(View.VISIBLE);
            titleText.setText(Builder.getTitle(builder)); // Title text
        } else {

            titleText.setVisibility(View.GONE);
        }
    }

    private void bindCustomView(ViewGroup rootView, ViewStub viewStub) {

        // The body follows this order: custom layout first, then the message, then the layout's
        // own IdRes.customContent view. A custom layout without a listener inflates nothing, and
        // the stub stays empty.
        if (Builder.getCustomLayoutRes(builder) != 0) {

            if (Builder.getCustomViewListener(builder) != null) {

                viewStub.setLayoutResource(Builder.getCustomLayoutRes(builder));
                customView = viewStub.inflate();
                Builder.getCustomViewListener(builder).onInflated(customView);
            }
        } else if (!TextUtils.isEmpty(Builder.getMessage(builder))) {

            // The message layout's root must be a TextView, since the inflated view is cast to
            // one.
            viewStub.setLayoutResource(LayoutRes.messageLayout);
            customView = viewStub.inflate();
            ((TextView) customView).setGravity(Builder.getGravity(builder));
            ((TextView) customView).setText(Builder.getMessage(builder));
        } else if (Builder.getCustomViewListener(builder) != null) {
            // Here the listener gets the view already in the root layout, or null if the layout
            // has no IdRes.customContent.
            customView = rootView.findViewById(IdRes.customContent);
            Builder.getCustomViewListener(builder).onInflated(customView);
        }
    }

    /**
     * Called once, while the dialog is being constructed and before it is shown, with the inflated
     * or found body view.
     */
    public interface CustomViewListener {

        void onInflated(View customView);
    }

    public void dismiss() {
        try {
            // A BadTokenException, raised when the window token is gone, is swallowed, so dismiss
            // never throws it.
            if (ActivityUtils.Companion.isActivityAlive(activity) && isShowing()) {
                dialog.dismiss();
            }
        } catch (WindowManager.BadTokenException e) {

        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        try {
            // Showing is skipped for an activity that isActivityAlive rejects, and a
            // BadTokenException is swallowed the same way as in dismiss.
            if (ActivityUtils.Companion.isActivityAlive(activity)) {

                dialog.show();
            }
        } catch (WindowManager.BadTokenException e) {

        }
    }

    @Override
    public void onClick(View v) {

        // The dialog is dismissed before the listener runs; ids other than the three buttons only
        // dismiss it.
        dismiss();
        int id = v.getId();
        if (id == IdRes.singleButton) {

            // The single button forwards its tap to the top click listener.
            if (Builder.getTopClickListener(builder) != null) {
                Builder.getTopClickListener(builder).onClick(v);
            }
        } else if (id == IdRes.firstButton) {

            if (Builder.getFirstClickListener(builder) != null) {
                Builder.getFirstClickListener(builder).onClick(v);
            }
        } else if (id == IdRes.secondButton) {

            if (Builder.getSecondClickListener(builder) != null) {
                Builder.getSecondClickListener(builder).onClick(v);
            }
        }
    }
}
