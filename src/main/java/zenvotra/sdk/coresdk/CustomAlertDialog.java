/*
 * Wraps the trade-in message dialog so that callers set each part through a property. Each setter
 * stores the value for its getter and passes it to the base dialog at once. The three button
 * setters all rebuild the buttons from the current texts and listener. When the dialog is shown it
 * records the window's decor view. Dismiss then fades the dialog and closes it once
 * onAnimationFinished runs, and the closing flag stops a second fade from starting.
 */
package zenvotra.sdk.coresdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import common.MessageDialog;

/**
 * The diagnostic SDK's alert: the trade-in SDK's message dialog, set through properties (header,
 * title, message, layout type, icon, button texts, listener). Dismissing fades the dialog out
 * first.
 */
public class CustomAlertDialog extends MessageDialog {

    /**
     * Clicks reach this listener with the CustomAlertDialog itself, not with the base
     * MessageDialog that the base class passes.
     */
    public interface AlertDialogListener {
        void onPositiveClick(CustomAlertDialog dialog);

        void onNegativeClick(CustomAlertDialog dialog);
    }

    /**
     * The length of the dismiss fade; the fallback timer in dismiss waits twice this, 300 ms.
     */
    private static final long FADE_MS = 150;

    /** The dialog window's view, which carries the fade's end; its content fades out on dismiss. */
    public View decorView;
    private boolean headerEnabled;
    private String titleText = "";
    private String messageText = "";
    private String layoutType = "positive_negative";
    private Drawable iconDrawable;
    private String positiveButtonText = "";
    private String negativeButtonText = "";
    private AlertDialogListener listener;
    /**
     * True from the start of a fade until onAnimationFinished or show resets it; while it is true,
     * further dismiss calls return without effect.
     */
    private boolean closing;

    public CustomAlertDialog(Context context, int themeResId) {
        super(context);
    }

    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
        setShowHeader(headerEnabled);
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        setTitle(titleText);
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
        setMessage(messageText);
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
        setButtonStyle(layoutType);
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        setIcon(iconDrawable);
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public void setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        bindButtons();
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public void setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        bindButtons();
    }

    public AlertDialogListener getListener() {
        return listener;
    }

    public void setListener(AlertDialogListener listener) {
        this.listener = listener;
        bindButtons();
    }

    /**
     * Passes both texts together, so setting one text keeps the other; the callbacks read the
     * listener field only when clicked, so with a null listener a click does nothing here.
     */
    private void bindButtons() {
        setButtons(positiveButtonText, negativeButtonText, new DialogButtonListener() {
            @Override
            public void onPositiveClick(MessageDialog dialog) {
                if (listener != null) listener.onPositiveClick(CustomAlertDialog.this);
            }

            @Override
            public void onNegativeClick(MessageDialog dialog) {
                if (listener != null) listener.onNegativeClick(CustomAlertDialog.this);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        closing = false;
        // Null when the dialog has no window, which makes dismiss close at once without fading.
        decorView = getWindow() == null ? null : getWindow().getDecorView();
    }

    /** Fades out, then closes; a dialog that is not showing closes at once. */
    @Override
    public void dismiss() {
        // With no decor view (never shown, or cleared by onAnimationFinished), or with a dialog
        // that is not on screen, the base dismiss runs directly.
        if (decorView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (closing) {
            return;
        }
        closing = true;
        Animation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(FADE_MS);
        fade.setAnimationListener(new AnimationEndListener(this));
        // The fade runs on the dialog's root layout when that is found, otherwise on the whole
        // window view.
        View content = findViewById(com.mi.global.shop.R.id.zv_dialog_root);
        (content != null ? content : decorView).startAnimation(fade);
        // Where no frame is drawn the animation never ends: the fade's time closes it then.
        decorView.postDelayed(() -> onAnimationFinished(this), FADE_MS * 2);
    }

    /**
     * Clearing decorView first makes the dismiss call below take the direct path instead of fading
     * again. Does nothing once closing is false, so a second call after the dialog has closed is
     * ignored.
     */
    public static void onAnimationFinished(CustomAlertDialog dialog) {
        if (dialog.closing) {
            dialog.closing = false;
            dialog.decorView = null;
            dialog.dismiss();
        }
    }
}
