/*
 * Shows the pre-order terms page in a WebView and records agreement. The button bound by
 * PreOrderTCActivity_ViewBinding calls onViewClicked, which stores a per-pre-order preference flag
 * and closes the screen. The page's JavaScript prompts act as a command channel: qualifying
 * messages are turned into MiCommand objects and run.
 */
package com.mi.global.shopcomponents.preorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.command.MiCommand;
import com.mi.global.shopcomponents.command.MiCommandFactory;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.xiaomi.elementcell.font.CamphorTextView;

import com.mi.util.PrefUtils;

public class PreOrderTCActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate, so both fields are null before that call.
     */
    WebView wv;
    CamphorTextView learnBtn;

    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCustomContentView(LayoutIds.activityPreOrderTc);
        ButterKnife.bind(this);
        setTitle(StringRes.preOrderTermsTitle);
        mToolBar.setCartBtnVisible(true);

        Intent intent = getIntent();
        if (intent != null) {
            activityId = intent.getStringExtra("id");
        }

        wv.loadUrl(ConnectionHelper.getFullUrl(ConnectionHelper.getPreOrderTermsUrl()));

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, final android.webkit.JsPromptResult result) {
                try {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    // Only a message with the fixed prefix, from a host accepted by
                    // UrlUtils.isTrustedHost, becomes a command. Any other message just goes on to
                    // the confirm below.
                    if (message.startsWith("xiaomi") && UrlUtils.isTrustedHost(host)) {
                        MiCommand command = MiCommandFactory.createCommand(PreOrderTCActivity.this, message);
                        if (command != null) {
                            command.setWebView(view);
                            command.execute();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always answers the prompt with its own message and returns true, so no prompt
                // dialog is shown, even when parsing throws.
                result.confirm(message);
                return true;
            }
        });
    }

    public void onViewClicked() {
        // The key is a fixed prefix plus activityId, so id 42 gives a key ending in _42, and
        // agreement is remembered separately for each pre-order.
        PrefUtils.putBoolean(ShopApp.getInstance(), "pref_key_has_agreen_conditions_" + activityId, true);
        finish();
    }
}
