/*
 * Builds a developer dialog in code, with no layout file: a checkbox that switches remote
 * debugging of the app's WebViews, and a field and button that open a typed address in
 * WebActivity. The switch state sits in one static flag shared by the whole process, so it
 * outlives the dialog and each new dialog starts from it.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mi.global.shopcomponents.activity.WebActivity;

/**
 * The about screen's hidden developer dialog (five quick taps on the version): turns remote
 * debugging of the app's WebViews on or off, and opens a typed URL in the app's web page.
 */
public class WebViewDebugDialog extends Dialog {

    /** Whether the app's WebViews accept a remote debugger; off until turned on here. */
    private static boolean debuggingEnabled;

    /**
     * Private, so only the Builder makes these.
     */
    private WebViewDebugDialog(Context context) {
        super(context);
    }

    public static boolean isDebuggingEnabled() {
        return debuggingEnabled;
    }

    static void setDebuggingEnabled(boolean enabled) {
        // Keeps the flag and the platform setting in step; WebView's switch applies to every
        // WebView in the app.
        debuggingEnabled = enabled;
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public WebViewDebugDialog create() {
            final WebViewDebugDialog dialog = new WebViewDebugDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (16 * density);

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(padding, padding, padding, padding);

            CheckBox debugging = new CheckBox(context);
            debugging.setText("WebView debugging");
            // Shows the current process-wide state before the listener is attached, so this
            // setChecked does not fire it.
            debugging.setChecked(debuggingEnabled);
            debugging.setOnCheckedChangeListener((button, checked) -> setDebuggingEnabled(checked));
            content.addView(debugging);

            final EditText url = new EditText(context);
            url.setHint("https://");
            url.setSingleLine(true);
            content.addView(url, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Button open = new Button(context);
            open.setText("Open");
            open.setOnClickListener(v -> {
                // Trimmed, so an entry of only spaces counts as empty and does nothing.
                String address = url.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    return;
                }
                Intent intent = new Intent(context, WebActivity.class);
                // The address travels to WebActivity as the url extra.
                intent.putExtra("url", address);
                context.startActivity(intent);
                // Dismissed only after an activity was started; empty input leaves the dialog
                // open.
                dialog.dismiss();
            });
            content.addView(open);

            dialog.setTitle("WebView debug");
            dialog.setContentView(content);
            return dialog;
        }
    }
}
