/*
 * A Dialog built on one layout, whose views are looked up once in the constructor. Setters write
 * straight to those views, while the show and hide rules live in applyStyle. applyStyle reads
 * showHeader, singleButton and buttonStyle, and it runs after each of their setters and again in
 * show. The call in show lets a title set after the style still decide whether the title row is
 * shown. Clicks on either button go to one listener along with the dialog, and a click does not
 * dismiss the dialog; the listener decides that.
 */
package common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mi.global.shop.R;

/**
 * The trade-in screens' message dialog: an optional header image, a title, a message and one or
 * two buttons. The button style names the buttons shown: "normal_positive" (positive only),
 * "normal_negative" (negative only) or "positive_negative"; the header image shows when the header
 * is on or the style ends in "|image".
 */
public class MessageDialog extends Dialog {

    /**
     * Both callbacks receive the dialog, so a listener can dismiss it or read its state.
     */
    public interface DialogButtonListener {
        void onPositiveClick(MessageDialog dialog);

        void onNegativeClick(MessageDialog dialog);
    }

    private final View root;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final ScrollView messageScroll;
    private final Button positiveButton;
    private final Button negativeButton;
    /**
     * When true, the header image is shown whatever the style says.
     */
    private boolean showHeader;
    /**
     * When true, the negative button is hidden even if the style asks for it.
     */
    private boolean singleButton;
    /**
     * The default shows both buttons. Only the "|image" ending of a style matters beyond its first
     * part.
     */
    private String buttonStyle = "positive_negative";

    public MessageDialog(Context context) {
        this(context, false);
    }

    /** With landscape, the dialog is turned a quarter to match a screen drawn turned. */
    public MessageDialog(Context context, boolean landscape) {
        super(context);
        // Must come before setContentView. It removes the window's own title bar, so only the
        // layout's title view shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zv_dialog_message);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own card shape and margins show
            // instead of the default frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The card takes the screen's width less its layout's margin, so that its message wraps.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        root = findViewById(R.id.zv_dialog_root);
        iconView = findViewById(R.id.zv_dialog_icon);
        titleView = findViewById(R.id.zv_dialog_title);
        messageView = findViewById(R.id.zv_dialog_message);
        messageScroll = findViewById(R.id.zv_dialog_scroll);
        positiveButton = findViewById(R.id.zv_dialog_positive);
        negativeButton = findViewById(R.id.zv_dialog_negative);
        if (landscape) {
            // setRotation only turns how the root is drawn; measuring and layout still use its
            // unturned size.
            root.setRotation(-90f);
        }
        // Applies the defaults: both buttons shown, header image hidden, and the empty title row
        // hidden.
        applyStyle();
    }

    public void setShowHeader(boolean show) {
        showHeader = show;
        applyStyle();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes the layout's own title view, not the window title that FEATURE_NO_TITLE removed.
        // Whether the row is visible is settled at the next applyStyle.
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setMessage(int messageId) {
        messageView.setText(messageId);
    }

    public void setMessageColor(int color) {
        messageView.setTextColor(color);
    }

    public void setMessageVisible(boolean visible) {
        // Hides the whole scroll container, so the message and its scrolling go together.
        messageScroll.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A scrollable message keeps its height bounded; otherwise it grows with its text. */
    public void setMessageScrollable(boolean scrollable) {
        messageScroll.setVerticalScrollBarEnabled(scrollable);
        // 200 dp converted to pixels: at density 2.0 the box is 400 px tall.
        messageScroll.getLayoutParams().height = scrollable
                ? (int) (200 * getContext().getResources().getDisplayMetrics().density)
                : android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        messageScroll.requestLayout();
    }

    public void setCenterAligned(boolean center) {
        // START rather than left, so right-to-left layouts align to where their reading starts.
        int gravity = center ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        titleView.setGravity(gravity);
        messageView.setGravity(gravity);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setButtonStyle(String style) {
        // Null becomes "", which matches no style name. Only the positive button then shows, and
        // the image depends on showHeader alone.
        buttonStyle = style == null ? "" : style;
        applyStyle();
    }

    public void setSingleButton(boolean single) {
        singleButton = single;
        applyStyle();
    }

    public void setButtons(String positive, String negative, DialogButtonListener listener) {
        positiveButton.setText(positive);
        negativeButton.setText(negative);
        // Each call replaces both listeners. With a null listener the buttons stay clickable but
        // do nothing.
        positiveButton.setOnClickListener(v -> {
            if (listener != null) listener.onPositiveClick(this);
        });
        negativeButton.setOnClickListener(v -> {
            if (listener != null) listener.onNegativeClick(this);
        });
    }

    public void setButtons(int positive, int negative, DialogButtonListener listener) {
        // Turns the ids into strings and hands off to the String version.
        setButtons(getContext().getString(positive), getContext().getString(negative), listener);
    }

    private void applyStyle() {
        // The part before the first "|" names the buttons. For example, "positive_negative|image"
        // gives buttons "positive_negative" and also matches the image ending checked below.
        String buttons = buttonStyle.split("\\|")[0];
        // The positive button shows for every style except "normal_negative", unknown styles
        // included.
        positiveButton.setVisibility(buttons.equals("normal_negative") ? View.GONE : View.VISIBLE);
        // The negative button shows only for the two styles that include it, and only if
        // singleButton is off.
        negativeButton.setVisibility(!singleButton && (buttons.equals("positive_negative") || buttons.equals("normal_negative"))
                ? View.VISIBLE : View.GONE);
        iconView.setVisibility(showHeader || buttonStyle.endsWith("|image") ? View.VISIBLE : View.GONE);
        // An empty title hides its row. The check uses the text at this moment, so a later
        // setTitle only changes the row's visibility at the next applyStyle.
        titleView.setVisibility(titleView.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        // Checks visibility again, so a title or style set after the last setter is reflected
        // before the window appears.
        applyStyle();
        super.show();
    }
}
