/*
 * Two Robolectric tests start JusPayMainActivity with a shop page address in its "url" extra,
 * running against the shop server that ShopServerRunner provides. In the first, a fresh account is
 * signed in through both the saved session and the web cookies, and an order is placed to get its
 * payment page. The test then idles the main looper until the screen finishes and checks that it
 * hands over to WebActivity on that order's page, which still waits for payment. In the second, no
 * one is signed in, and the screen must start MainTabActivity with go_usercentral set to 1 while
 * staying open.
 */
package com.mi.global.shopcomponents.buy.juspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static host.ShopSession.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mi.global.home.MiShopApp;
import com.mi.global.home.ui.MainTabActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.webview.WebCookieUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.UUID;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The payment screen, opened as the web screen opens it on the shop's payment page (WebFragmentV2:
 * the page's address as "url"), against the shop's server (the stand-in). The payment SDK is a
 * billing stand-in: nothing is paid, and the screen hands over to the order's page.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class JusPayMainActivityTest {

    @After
    public void signOut() {
        // Saving a null session signs the user out, so a signed-in user from one test does not
        // carry into the next.
        saveSession(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void anUnpaidPaymentEndsOnTheOrdersPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The random UUID in the account name gives each run a user of its own, so orders from
        // earlier runs don't show up on this user.
        Account user = new Account("pay-" + UUID.randomUUID(), account.AccountManager.ACCOUNT_TYPE);
        AccountManager.get(app).addAccountExplicitly(user, "pass", null);
        saveSession(app, user.name);
        // The cookies are cleared before the login cookies are set, so the web requests carry only
        // this user's login.
        WebCookieUtil.clearAll();
        WebCookieUtil.setLoginCookies(app, user.name, "token", "security");
        // The result of placeOrder is resolved against the buy/confirm address, so it becomes an
        // absolute payment page address whether or not it was relative; its "id" query parameter
        // is the order id.
        String paymentPage = new URL(new URL(page("buy/confirm")), placeOrder("600402")).toString();
        String orderId = android.net.Uri.parse(paymentPage).getQueryParameter("id");

        JusPayMainActivity activity = Robolectric.buildActivity(JusPayMainActivity.class,
                new Intent(app, JusPayMainActivity.class).putExtra("url", paymentPage)).setup().get();
        // The loop runs at most 100 rounds of idling plus a 50 ms sleep, about five seconds in
        // all, which gives the screen's background work time to finish the activity. It stops
        // early once the activity is finishing.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The expected address is built from the same order id, so the handed-over "url" must
        // match it exactly.
        assertEquals(page("user/orderview?order_id=" + orderId), next.getStringExtra("url"));
        // The order still waits for payment.
        String body = read(open(page("user/orderview?order_id=" + orderId), null).getInputStream());
        assertTrue(body, body.contains("Waiting for payment"));
    }

    @Test
    public void signedOutTheScreenSendsTheShopperToTheUserTab() {
        saveSession(RuntimeEnvironment.getApplication(), null);
        JusPayMainActivity activity = Robolectric.buildActivity(JusPayMainActivity.class,
                new Intent().putExtra("url", page("buy/payment?id=1"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes the check fail when the extra is missing.
        assertEquals(1, next.getIntExtra("go_usercentral", 0));
        // Unlike the payment path, this screen sends the shopper away without finishing itself.
        assertFalse(activity.isFinishing());
    }
}
