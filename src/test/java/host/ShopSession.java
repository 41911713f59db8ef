package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.mi.global.shopcomponents.request.CookieUtil;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The signed-in session and the shop pages that the tests drive the shop server stand-in with. */
public final class ShopSession {
    private ShopSession() {
    }

    /** The session that the app keeps for the next run (none for a null user), read again as at a start. */
    public static void saveSession(Application app, String userId) {
        app.getSharedPreferences("account_session", Context.MODE_PRIVATE).edit().clear()
                .putString("user_id", userId).putString("service_token", userId == null ? null : "token")
                .putString("security", userId == null ? null : "security").commit();
        account.AccountManager.init(app);
    }

    /**
     * A user who signed in on an earlier run: the device account, the app's saved session and its
     * cookies. Gives the user's id (a new one each call).
     */
    public static String signIn(Application app) {
        return signIn(app, String.valueOf(5_000_000 + new java.util.Random().nextInt(1_000_000)));
    }

    /** The user of that id (an account of the stand-ins' data), signed in on an earlier run. */
    public static String signIn(Application app, String name) {
        android.accounts.AccountManager.get(app).addAccountExplicitly(
                new android.accounts.Account(name, account.AccountManager.ACCOUNT_TYPE), "pass", null);
        saveSession(app, name);
        com.mi.global.shopcomponents.webview.WebCookieUtil.clearAll();
        com.mi.global.shopcomponents.webview.WebCookieUtil.setLoginCookies(app, name, "token", "security");
        return name;
    }

    public static String page(String path) {
        return ConnectionHelper.getFullUrl("/" + ConnectionHelper.getLocale() + "/" + path);
    }

    /**
     * Puts the product in the cart, adds an address and places the order, as the shop's pages do;
     * gives the page that the order goes on to (the payment page, as the server sends it).
     */
    public static String placeOrder(String goodsId) throws IOException {
        assertEquals(303, open(page("cart/add/?id=" + goodsId), null).getResponseCode());
        assertEquals(303, open(page("user/address/add"),
                "consignee=Asha&tel=9876543210&address=1+Main+St&city=Pune&zipcode=411001").getResponseCode());
        Matcher address = Pattern.compile("name=\"address_id\" value=\"(\\d+)\"")
                .matcher(read(open(page("app/checkout"), null).getInputStream()));
        assertTrue(address.find());
        HttpURLConnection placed = open(page("buy/confirm"), "address_id=" + address.group(1));
        assertEquals(303, placed.getResponseCode());
        return placed.getHeaderField("Location");
    }

    /** Places an order for the product (see placeOrder) and gives its id. */
    public static String placeOrderId(String goodsId) throws IOException {
        Matcher order = Pattern.compile("id=([^&]+)").matcher(placeOrder(goodsId));
        assertTrue(order.find());
        return order.group(1);
    }

    public static HttpURLConnection open(String url, String form) throws IOException {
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

    public static String read(InputStream in) throws IOException {
        try (InputStream i = in) {
            return new String(i.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
