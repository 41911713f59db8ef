package com.mi.global.shopcomponents.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static host.ShopSession.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.webview.WebCookieUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Host;
import host.ShadowAppResources;
import host.ShadowLoadingWebView;
import shopserver.ShopServerRunner;

/**
 * The order screen (extra "orderview_orderid") shows the shop's page of that order: the page of
 * the shop's server (the stand-in) for an order the signed-in user placed there.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class OrderViewActivityTest {

    @Test
    public void showsTheServersPageOfTheOrder() throws Exception {
        // A user who signed in on an earlier run: the device account and the app's saved session.
        Application app = RuntimeEnvironment.getApplication();
        Account user = new Account("orders-" + UUID.randomUUID(), account.AccountManager.ACCOUNT_TYPE);
        AccountManager.get(app).addAccountExplicitly(user, "pass", null);
        saveSession(app, user.name);
        WebCookieUtil.clearAll();
        WebCookieUtil.setLoginCookies(app, user.name, "token", "security");
        String orderId = placeOrderId("600402");

        OrderViewActivity activity = Robolectric.buildActivity(OrderViewActivity.class,
                new Intent().putExtra(OrderViewActivity.EXTRA_ORDER_ID, orderId)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String loaded = shadowOf(activity.fragmentV2.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page("user/orderview?order_id=" + orderId)));

        // What the web view shows there, with the app's session: the order's item and its state.
        HttpURLConnection c = open(loaded, null);
        assertEquals(200, c.getResponseCode());
        String body = read(c.getInputStream());
        assertTrue(body, body.contains("USB-C Cable 1m"));
        assertTrue(body, body.contains("Waiting for payment"));
    }

    @Test
    public void theTrackingOfAnOrdersPackageShowsWhereItIs() throws Exception {
        signIn(RuntimeEnvironment.getApplication());
        String orderId = placeOrderId("600401");
        // As the order page's track command opens it: the package of the order.
        TrackAcitvity activity = Robolectric.buildActivity(TrackAcitvity.class,
                new Intent().putExtra(TrackAcitvity.EXTRA_PACKAGE_ID, orderId)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String loaded = shadowOf(activity.fragmentV2.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page("user/track?package_id=" + orderId)));
        String body = read(open(loaded, null).getInputStream());
        assertTrue(body, body.contains("Package " + orderId) && body.contains("Waiting for payment"));
    }

    /** Outside India the order page's Track package opens the tracking page of the order's package. */
    @Test
    @Config(shadows = {ShadowAppResources.class, ShadowLoadingWebView.class})
    public void trackPackageOnTheOrderPageOpensItsTracking() throws Exception {
        signIn(RuntimeEnvironment.getApplication());
        String orderId = placeOrderId("600401");
        Matcher track = Pattern.compile("id=\"track\" href=\"([^\"]+)\"")
                .matcher(read(open(page("user/orderview?order_id=" + orderId), null).getInputStream()));
        assertTrue(track.find());
        Host host = new Host();
        host.open(new Intent(RuntimeEnvironment.getApplication(), OrderViewActivity.class)
                .putExtra(OrderViewActivity.EXTRA_ORDER_ID, orderId));

        Activity tracking = host.step("link:" + track.group(1).replace("&amp;", "&"));
        assertTrue(String.valueOf(tracking), tracking instanceof WebActivity);
        String url = tracking.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith(page("user/track?package_id=" + orderId)));
    }

    @After
    public void signOut() {
        saveSession(RuntimeEnvironment.getApplication(), null);
    }
}
