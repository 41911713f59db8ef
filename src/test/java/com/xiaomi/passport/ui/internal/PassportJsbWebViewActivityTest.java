/*
 * Follows a passed-through server error from ServerPassThroughErrorRegistry.dispatch to the dialog
 * shown over the login page. From there it follows the link in the message to the
 * PassportJsbWebViewActivity it starts, and checks the URL that page's WebView loads. The second
 * test covers the empty cases: an empty message shows no dialog, and a page started without a link
 * finishes at once.
 */
package com.xiaomi.passport.ui.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.accountsdk.account.serverpassthrougherror.ServerPassThroughErrorRegistry;
import com.xiaomi.accountsdk.account.serverpassthrougherror.data.PassThroughErrorInfo;
import com.xiaomi.passport.ui.page.AccountLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * An error that the account server passes through to the user: the passport UI shows it in its
 * alert dialog, and a link in the text opens the passport web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassportJsbWebViewActivityTest {

    private static AccountLoginActivity loginPage() {
        // PassportUi is initialized with the application first, and the login activity is fully
        // set up so there is a live activity to show a dialog over.
        PassportUi.initialize(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
    }

    @Test
    public void linkInAPassedThroughErrorOpensTheWebPage() {
        AccountLoginActivity login = loginPage();

        // dispatch must return true for a handled error. The message text is given as HTML with
        // one anchor.
        assertTrue(ServerPassThroughErrorRegistry.dispatch(login, new PassThroughErrorInfo("Check your account",
                "Read the <a href=\"https://account.example/help\">help page</a>")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.message);
        // The anchor markup is gone from the shown text, so the message was rendered from HTML
        // into spans rather than shown raw.
        assertEquals("Read the help page", message.getText().toString());

        URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class);
        // The message has one anchor, so the first URLSpan is the help link.
        links[0].onClick(message);
        // The start the click made is read from the application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PassportJsbWebViewActivity.class.getName(), opened.getComponent().getClassName());

        // The page is built from the exact intent the click produced, so the link reaches the
        // WebView only through that intent.
        PassportJsbWebViewActivity page = Robolectric.buildActivity(PassportJsbWebViewActivity.class, opened).setup().get();
        // The WebView is taken as the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://account.example/help", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void errorWithoutTextShowsNoDialogAndPageWithoutLinkCloses() {
        AccountLoginActivity login = loginPage();
        ServerPassThroughErrorRegistry.dispatch(login, new PassThroughErrorInfo("Check your account", ""));
        // getLatestDialog is null, so this test created no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // This intent names only the page class and carries no link.
        PassportJsbWebViewActivity page = Robolectric.buildActivity(PassportJsbWebViewActivity.class,
                new Intent(login, PassportJsbWebViewActivity.class)).setup().get();
        assertTrue(page.isFinishing());
    }
}
