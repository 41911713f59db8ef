package login;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mi.global.shop.R;

/**
 * Offers to sign in to the store with the Xiaomi account of the device: confirm goes on with that
 * account, the other button falls back to the full login page. Either choice closes the dialog.
 */
public class LoginDialog extends Dialog {

    /** What the user chose. */
    public interface DialogCallback {
        void onFallback();

        void onConfirm();
    }

    private DialogCallback callback;

    public LoginDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(activity);
        message.setText(R.string.login_dialog_message);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        Button fallback = new Button(activity);
        fallback.setText(R.string.login_dialog_fallback);
        fallback.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onFallback();
            }
        });
        Button confirm = new Button(activity);
        confirm.setText(R.string.login_dialog_confirm);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        });
        buttons.addView(fallback);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }
}
