/*
 * Walks a guest's cart through sign-in to an unpaid order, mixing raw page loads with the app's
 * JSON requests. load() sends CookieUtil's cookies with every page request and does not follow
 * redirects, so the test reads each 303 status and Location itself; link() pulls a link out of the
 * returned HTML. Cookies are the shared state: each test starts with a fresh random device id, and
 * the test later adds login cookies. The steps must keep their order, since each page depends on
 * the cart, address or order the step before left on the server.
 */
package com.mi.global.shopcomponents.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mi.global.shopcomponents.cart.model.CartListResult;
import com.mi.global.shopcomponents.request.CookieUtil;
import com.mi.global.shopcomponents.request.Reply;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.user.model.UserCountModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.shop.request.ApiRequest;
import app.shop.request.ApiRequest2;
import shopserver.ShopServerRunner;

/**
 * The shop's web pages that the app's web screen opens (product, checkout, payment, orders), as
 * the web screen asks for them with the cookies of the app's sign-in, from the shop's server
 * (the stand-in in stubs/server); the cart call then goes through the app's request classes.
 */
@RunWith(ShopServerRunner.class)
public class ShopPagesTest {

    /** Status, redirect target and body of one page load. */
    private static final class Page {
        int status;
        String location;
        String body;
    }

    /**
     * Clearing every cookie and setting a new random mstuid gives each test a device id no earlier
     * run used.
     */
    @Before
    public void startSignedOut() {
        WebCookieUtil.clearAll();
        WebCookieUtil.setCookie("mstuid", UUID.randomUUID().toString());
    }

    /**
     * With redirects off, a 303 comes back as it is, with its Location header, instead of being
     * followed. A non-null form is posted URL-encoded; a null form makes a plain GET. For status
     * 400 and above the error stream is read instead, and it can be null, in which case body is
     * the empty string.
     */
    private static Page load(String url, String form) throws IOException {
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
        Page page = new Page();
        page.status = c.getResponseCode();
        page.location = c.getHeaderField("Location");
        InputStream in = page.status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(body);
        }
        page.body = body.toString(StandardCharsets.UTF_8.name());
        return page;
    }

    /**
     * The pattern needs id to come directly before href, in that order and with double quotes; any
     * other shape fails the assertion. The &amp; entities are decoded so a multi-parameter link
     * works as a URL, e.g. "?id=600302&amp;x=1" becomes "?id=600302&x=1".
     */
    private static String link(Page page, String id) {
        Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(page.body);
        assertTrue("no link " + id, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    /**
     * The two JSON helpers differ only in request class: the cart uses ApiRequest2 and the user
     * counts use ApiRequest. Each returns the model that Reply.send yields, parsed into the given
     * result type.
     */
    private static CartListResult cart() {
        Reply<CartListResult> reply = new Reply<>();
        return reply.send(new ApiRequest2<>(ConnectionHelper.getCartListUrl(), CartListResult.class, reply));
    }

    private static UserCountModel userTabCounts() {
        Reply<UserCountModel> reply = new Reply<>();
        return reply.send(new ApiRequest<>(ConnectionHelper.getUserCount(), UserCountModel.class, reply));
    }

    @Test
    public void aProductAddedOnItsPageIsInTheCartAndItsOrderWaitsForPayment() throws IOException {
        Page product = load(ConnectionHelper.getProductUrl("sound-mini"), null);
        assertTrue(product.body.contains("Sound Mini Speaker Red"));
        String add = link(product, "add-to-cart");
        assertTrue("the web screen watches this address", add.contains("/cart/add/?id=600302&"));
        // A 303 here means the add was answered with a redirect; since load() does not follow it,
        // the status is seen as sent.
        assertEquals(303, load(add, null).status);
        assertEquals("600302", cart().data.unifiedCartData.items.get(0).goodsId);

        // A guest's checkout is not served but redirected to the login-required path, with a back
        // parameter to return to.
        Page signedOut = load(ConnectionHelper.getCheckoutUrl(), null);
        assertEquals(303, signedOut.status);
        assertTrue(signedOut.location.contains(ConnectionHelper.LOGIN_REQUIRED_PATH + "?back="));
        assertEquals("a guest has no orders", 0, userTabCounts().data.not_pay_order_count);

        // After the login cookies are set, the same cart call is expected to return the item added
        // as a guest. The total is compared within 0.001 because it is a floating-point value.
        WebCookieUtil.setLoginCookies(RuntimeEnvironment.getApplication(), "buyer-" + UUID.randomUUID(), "token", "security");
        CartListResult signedIn = cart();
        assertEquals("the device's cart is the user's now", "600302", signedIn.data.unifiedCartData.items.get(0).goodsId);
        assertEquals(1499, signedIn.data.unifiedCartData.checkout.payment.total, 0.001);

        // Checkout without a saved address shows a prompt, so an address is saved next. With a
        // two-digit tel, only the body's error text is checked; the ten-digit tel must be accepted
        // with a 303.
        assertTrue(load(ConnectionHelper.getCheckoutUrl(), null).body.contains("Add a delivery address first"));
        Page saved = load(ConnectionHelper.getFullUrl("/in/user/address/add"),
                "consignee=Asha&tel=12&address=1+Main+St&city=Pune&zipcode=411001");
        assertTrue("a two-digit phone number is refused", saved.body.contains("6 to 15 digits"));
        assertEquals(303, load(ConnectionHelper.getFullUrl("/in/user/address/add"),
                "consignee=Asha&tel=9876543210&address=1+Main+St&city=Pune&zipcode=411001").status);

        // The order is posted with the address id read from checkout. Its 303 Location leads to
        // the payment page, which must show the waiting state and the formatted total.
        Page placed = load(ConnectionHelper.getFullUrl("/in/buy/confirm"), "address_id=" + addressId());
        assertEquals(303, placed.status);
        Page payment = load(placed.location, null);
        assertTrue(payment.body.contains("Waiting for payment"));
        assertTrue(payment.body.contains("\u20b91,499"));

        // The order list, the unpaid count rising from 0 to 1, and the now empty cart together
        // show that the order took the cart's item.
        assertTrue(load(ConnectionHelper.getOrderListUrl(), null).body.contains("Waiting for payment"));
        assertEquals("the user tab counts the unpaid order", 1, userTabCounts().data.not_pay_order_count);
        assertTrue(cart().data.unifiedCartData.items.isEmpty());
    }

    /** The address that the checkout page offers first. */
    private static String addressId() throws IOException {
        // Reloads checkout and takes the first address_id whose value is all digits; the assertion
        // fails if the page has no such input.
        Matcher m = Pattern.compile("name=\"address_id\" value=\"(\\d+)\"").matcher(load(ConnectionHelper.getCheckoutUrl(), null).body);
        assertTrue(m.find());
        return m.group(1);
    }
}
