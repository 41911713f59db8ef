package com.mi.global.shopcomponents.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.request.CookieUtil;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.webview.WebCookieUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.ShadowAppResources;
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
        String orderId = placeOrder("600402");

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

    @After
    public void signOut() {
        saveSession(RuntimeEnvironment.getApplication(), null);
    }

    /** The session that the app keeps for the next run (none for a null user), read again as at a start. */
    private static void saveSession(Application app, String userId) {
        app.getSharedPreferences("account_session", Context.MODE_PRIVATE).edit().clear()
                .putString("user_id", userId).putString("service_token", userId == null ? null : "token")
                .putString("security", userId == null ? null : "security").commit();
        account.AccountManager.init(app);
    }

    private static String page(String path) {
        return ConnectionHelper.getFullUrl("/" + ConnectionHelper.getLocale() + "/" + path);
    }

    /** Puts the product in the cart, adds an address and places the order, as the shop's pages do; gives its id. */
    private static String placeOrder(String goodsId) throws IOException {
        assertEquals(303, open(page("cart/add/?id=" + goodsId), null).getResponseCode());
        assertEquals(303, open(page("user/address/add"),
                "consignee=Asha&tel=9876543210&address=1+Main+St&city=Pune&zipcode=411001").getResponseCode());
        Matcher address = Pattern.compile("name=\"address_id\" value=\"(\\d+)\"")
                .matcher(read(open(page("app/checkout"), null).getInputStream()));
        assertTrue(address.find());
        HttpURLConnection placed = open(page("buy/confirm"), "address_id=" + address.group(1));
        assertEquals(303, placed.getResponseCode());
        Matcher order = Pattern.compile("id=([^&]+)").matcher(placed.getHeaderField("Location"));
        assertTrue(order.find());
        return order.group(1);
    }

    private static HttpURLConnection open(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("Cookie", CookieUtil.getCookies());
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream i = in) {
            return new String(i.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
